/*
 * Abstract contract: subclasses supply a response code, a message, a typed payload T and a success
 * flag.
 */
package com.jalsator.texttospeechyuanli.entry;

public abstract class BaseResponse<T> {
    /**
     * 获取响应码
     */
    protected abstract int getResponseCode();

    /**
     * 获取响应消息
     */
    protected abstract String getResponseMsg();

    /**
     * 获取响应结果
     */
    protected abstract T getResponseData();

    /**
     * 是否请求成功
     */
    protected abstract boolean isSucces();
}
