/*
 * Adapts a paged reply to BaseResponse. Success comes from issucc, data from items and the message
 * from msg, while getResponseCode returns 0 whatever code holds. page and count are stored, but no
 * method here reads them.
 */
package com.jalsator.texttospeechyuanli.entry;

public class AppPageResponse<T> extends BaseResponse<T> {

    /**
     * page : 1
     * count : 4
     * code : 0
     * msg :
     * issucc : true
     */

    private String code;
    private boolean issucc;
    private int page;
    private int count;
    private T items;
    private String msg;

    @Override
    public boolean isSucces() {
        return issucc;
    }

    @Override
    public T getResponseData() {
        return items;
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
