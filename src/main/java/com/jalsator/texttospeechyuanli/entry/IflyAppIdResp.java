/*
 * Gson target for a reply carrying a code, messages, a key, type names and a nested CodeBean.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.google.gson.annotations.SerializedName;

public class IflyAppIdResp {

    /**
     * Gson matches keys case-sensitively, so code fills this int while Code fills codeBean below;
     * likewise Message and msg fill separate fields.
     */
    @SerializedName("code")
    private int code;
    private String msg;
    private String key;
    @SerializedName("apistate")
    private String apiState;
    @SerializedName("Message")
    private String message;
    /**
     * No annotation, so the keys are type_name and mobile_type, exposed through getTypeName and
     * getMobileType.
     */
    private String type_name;
    private String mobile_type;
    @SerializedName("Code")
    private CodeBean codeBean;

    public String getApiState() {
        return apiState;
    }

    public String getMessage() {
        return message;
    }

    public CodeBean getCodeBean() {
        return codeBean;
    }

    public String getTypeName() {
        return type_name;
    }

    public String getMobileType() {
        return mobile_type;
    }

    public int getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Nested object read from the Code key; both of its values stay raw Strings.
     */
    public static class CodeBean {
        @SerializedName("Type_Name")
        private String TypeName;
        @SerializedName("APPKey_Id")
        private String APPKeyId;

        public String getTypeName() {
            return TypeName;
        }

        public String getAPPKeyId() {
            return APPKeyId;
        }
    }
}
