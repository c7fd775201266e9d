/*
 * Holds a login reply that Gson maps from JSON: each annotated field is bound to a fixed JSON key,
 * often unlike the field name, and the nested CodeBean reads one string from an object. No setter
 * or constructor assigns any field, so values arrive only through Gson's reflective mapping and
 * are read back through getters.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.google.gson.annotations.SerializedName;

public class LoginResp {
    /**
     * The annotation string, not the field name, decides the JSON key; e.g. registerStatus is read
     * from "zt", so renaming a field is harmless but editing an annotation string changes which
     * key is read.
     */
    @SerializedName("APIresult")
    private String APIresult;
    @SerializedName("FeedbackText")
    private String userFeedback;
    @SerializedName("ReTxt")
    private String resultContent;
    @SerializedName("zt")
    private String registerStatus;
    @SerializedName("yzm")
    private String findPsd;
    @SerializedName("Accont")
    private String account;
    /**
     * A missing UserId leaves 0 and a missing state leaves false, since primitive fields cannot
     * hold null.
     */
    @SerializedName("UserId")
    private int userId;
    @SerializedName("Password")
    private String password;
    @SerializedName("CreDateTime")
    private String createDateTime;
    @SerializedName("state")
    private boolean state;

    /**
     * With Gson's default naming and no annotation, this is read from the key Code and stays null
     * when that key is absent.
     */
    private CodeBean Code;

    public String getAPIresult() {
        return APIresult;
    }

    public String getUserFeedback() {
        return userFeedback;
    }

    public String getResultContent() {
        return resultContent;
    }

    public String getRegisterStatus() {
        return registerStatus;
    }

    public String getFindPsd() {
        return findPsd;
    }

    public boolean isState() {
        return state;
    }

    public int getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    @Override
    public String toString() {
        // Leaves out APIresult, userFeedback and Code.
        return "LoginResp{" +
                "userId=" + userId +
                ", account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", createDateTime='" + createDateTime + '\'' +
                ", state=" + state +
                ", findPsd='" + findPsd + '\'' +
                ", registerStatus='" + registerStatus + '\'' +
                ", resultContent='" + resultContent + '\'' +
                '}';
    }

    public CodeBean getCode() {
        return Code;
    }

    public static class CodeBean {

        @SerializedName("Android")
        private String Android;

        public String getAndroid() {
            return Android;
        }

    }
}
