/*
 * Declares Retrofit POST endpoints for anchor data, each taking a caller-built RequestBody. add
 * returns a plain Call to execute or enqueue, and the others return RxJava Observables of wrapped
 * responses, the list endpoints using the paged wrapper.
 */
package com.jalsator.texttospeechyuanli.service;

import com.jalsator.texttospeechyuanli.entry.Anchor;
import com.jalsator.texttospeechyuanli.entry.AnchorClassification;
import com.jalsator.texttospeechyuanli.entry.AnchorDetails;
import com.jalsator.texttospeechyuanli.entry.AnchorWork;
import com.jalsator.texttospeechyuanli.entry.AppPageResponse;
import com.jalsator.texttospeechyuanli.entry.AppResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AnchorApi {

    /**
     * Base address for these relative paths; Retrofit needs a base URL ending in "/" so that paths
     * like app/anchor.add resolve beneath it.
     */
    public static final String IP="http://api.example/";



    @POST("app/anchor.add")
    public Call<Object> add(@Body RequestBody body);

    @POST("app/anchor.anchorlist")
    public Observable<AppPageResponse<List<Anchor>>> anchorList(@Body RequestBody body);

    @POST("app/anchor.classify")
    public Observable<AppResponse<List<AnchorClassification>>> classify(@Body RequestBody body);

    @POST("app/anchor.anchorxq")
    public Observable<AppResponse<AnchorDetails>> anchorDetails(@Body RequestBody body);

    @POST("app/anchor.myworks")
    public Observable<AppPageResponse<List<AnchorWork>>> myWorks(@Body RequestBody body);
}
