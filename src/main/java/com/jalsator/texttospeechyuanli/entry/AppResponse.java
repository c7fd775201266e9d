/*
 * Adapts a plain reply to BaseResponse. isSucces and getResponseData give the same values as
 * isIssucc and getData, and the message comes from msg. getResponseCode returns 0, leaving the
 * string code unread.
 */
package com.jalsator.texttospeechyuanli.entry;

public class AppResponse<T> extends BaseResponse<T> {

    /**
     * code : 0
     * issucc : true
     * msg : 登录被挤下线
     * data : {}
     */

    private String code;
    private boolean issucc;
    private String msg;
    private T data;

    public boolean isIssucc() {
        return issucc;
    }

    public T getData() {
        return data;
    }

    @Override
    public boolean isSucces() {
        return issucc;
    }

    @Override
    public T getResponseData() {
        return data;
    }

    @Override
    public String getResponseMsg() {
        return msg;
    }

    @Override
    public int getResponseCode() {
        return 0;
    }
}
