/*
 * Builds one shared OkHttp client and Retrofit setup and exposes ready service objects for the
 * app's backends. Static fields initialize in textual order, so the cache, client and
 * Retrofit.Builder must exist before the service fields call createService; moving those fields
 * above them would fail at class load. The cache directory needs MyApplication's context to be
 * available when the class is first touched.
 */
package com.jalsator.texttospeechyuanli.service;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.util.MapToResponseUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NetUtils {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of disk cache.
     */
    private static final int cacheSize = 10 * 1024 * 1024; // 10 MiB
    private static OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
    private static final File httpCacheDirectory = new File(MyApplication.getContext().getCacheDir(), "responses");
    private static final Cache cache = new Cache(httpCacheDirectory, cacheSize);
    private static final Gson gson = new GsonBuilder().setLenient().create();
    // request and response bodies carry passwords and tokens, so only the request line is logged
    private static final HttpLoggingInterceptor httpLoggingInterceptor =
            new HttpLoggingInterceptor(message -> Log.e("RetrofitLog", "RetrofitBack = " + message)).
                    setLevel(HttpLoggingInterceptor.Level.BASIC);
    private static final OkHttpClient okHttpClient =
            okHttpClientBuilder.cache(cache).connectTimeout(10, TimeUnit.SECONDS).addInterceptor(httpLoggingInterceptor).
                    writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
    /**
     * Retrofit tries converters in the order added, so String and primitive reply types go to the
     * scalars converter and other types to the lenient Gson.
     */
    private static final Retrofit.Builder builder = new Retrofit.Builder().addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson));

    public static final AnchorApi AnchorApiService = createService(AnchorApi.class, "http://query.dubportal.example/");
    public static final ApiService apiService = createService(ApiService.class, "http://api.ttsbackend.example:8055/");
    public static final MapToResponseUtils mapToResponseUtils = new MapToResponseUtils();

    public static <S> S createService(Class<S> serviceClass, String baseUrl) {
        // Mutates the single shared builder, so every call reuses the client and the factory list
        // gathered so far; base URLs must end with a slash.
        return builder.baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(serviceClass);
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
