/*
 * Declares the two quota POST endpoints, relative to the Retrofit base URL; each takes a ready
 * RequestBody and returns an Observable whose request runs on subscribe.
 */
package com.jalsator.texttospeechyuanli.entry.texttovoice;

import com.jalsator.texttospeechyuanli.entry.AppResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TextToVoiceApi {

    @POST("app/user.processconsume")//消耗已用文本字数;
    Observable<AppResponse<Object>> processConsume(@Body RequestBody requestBody);

    @POST("app/user.getprocess")//获取已用文本字数
    Observable<AppResponse<ConsumeResponse>> getProcess(@Body RequestBody requestBody);

}
