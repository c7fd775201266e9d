/*
 * Wraps the text-quota endpoints of TextToVoiceApi. One Retrofit instance with a Gson converter
 * and RxJava2 adapter is built on first use and cached in a static field, and so is the API proxy
 * made from it. processConsume and getProcess put their values into a string map, turn it into a
 * RequestBody, and return the request's Observable. The getProcess overloads subscribe to it,
 * compare the remaining count with the text length, and run the given callback only when the text
 * fits. consume sends usage and only logs the reply.
 */
package com.jalsator.texttospeechyuanli.entry.texttovoice;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalsator.texttospeechyuanli.activity.NewBaseActivity;
import com.jalsator.texttospeechyuanli.entry.AppResponse;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.MapToResponseUtils;
import com.jalsator.texttospeechyuanli.util.RxUtils;
import com.jalsator.texttospeechyuanli.view.NewBaseFragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static final String BASE_URL = "http://query.example/";
    private static TextToVoiceApi api;
    private static Retrofit instance;


    /**
     * 获取Retrofit实例
     */
    public static Retrofit getInstance() {
        // Built only on the first call; later calls return the same instance, so the base URL and
        // factories are fixed for the life of the process.
        if (instance == null) {
            instance = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return instance;
    }

    public static TextToVoiceApi getApi() {
        if (api == null) {
            // The proxy is created once from the shared Retrofit and reused for every request.
            api = getInstance().create(TextToVoiceApi.class);
        }
        return api;
    }

    /**
     * 消耗文本字数
     */
    public static Observable<AppResponse<Object>> processConsume(String text) {
        // Sends the text itself together with the app name from GeneralUtils.
        Map<String, String> params = new HashMap<>();
        params.put("text", text);
        params.put("appname", GeneralUtils.getAppName());
        RequestBody requestBody = new MapToResponseUtils().getRequestBody(params);
        return getApi().processConsume(requestBody);
    }

    /**
     * 获取已用文本字数
     */
    public static Observable<AppResponse<ConsumeResponse>> getProcess() {
        Map<String, String> params = new HashMap<>();
        // Only the app name is sent; the reply's data carries the used and remaining counts.
        params.put("appname", GeneralUtils.getAppName());
        RequestBody requestBody = new MapToResponseUtils().getRequestBody(params);
        return getApi().getProcess(requestBody);
    }

    /**
     * 检测今日剩余字数,足够时执行run1
     */
    public static void getProcess(NewBaseFragment fragment, String content, Runnable run1) {
        RetrofitClient.getProcess().compose(RxUtils.applySchedulers(fragment)).subscribe(new Observer<AppResponse<ConsumeResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AppResponse<ConsumeResponse> consumeResponseApiResponse) {
                Log.d("TAG", "onNext: " + GsonUtils.toJson(consumeResponseApiResponse));
                if (consumeResponseApiResponse.isIssucc()) {
                    int notUsedNumber = consumeResponseApiResponse.getData().getNotUsedNumber();
                    // A text fits when its length in UTF-16 chars is at most the remaining count.
                    // With 50 left, 50 chars run run1 and 51 chars show the toast.
                    if (notUsedNumber < content.length()) {
                        ToastUtils.showShort("您输入的内容太长，今日的剩余字符数：" + consumeResponseApiResponse.getData().getNotUsedNumber());
                    } else {
                        run1.run();
                    }
                } else {
                    // When the reply is not marked successful, only a toast is shown and run1
                    // never runs.
                    ToastUtils.showShort("参数异常");
                }
            }

            // Network or parsing failures arrive here and are dropped, so the user sees no toast
            // and run1 does not run.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 检测今日剩余字数,足够时执行run1
     */
    public static void getProcess(NewBaseActivity activity, String content, Runnable run1) {
        // Same check as the fragment overload, with the schedulers applied for an activity
        // instead.
        RetrofitClient.getProcess().compose(RxUtils.applySchedulers(activity)).subscribe(new Observer<AppResponse<ConsumeResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AppResponse<ConsumeResponse> consumeResponseApiResponse) {
                Log.d("TAG", "onNext: getProcess " + GsonUtils.toJson(consumeResponseApiResponse));
                if (consumeResponseApiResponse.isIssucc()) {
                    int notUsedNumber = consumeResponseApiResponse.getData().getNotUsedNumber();
                    if (notUsedNumber < content.length()) {
                        ToastUtils.showShort("您输入的内容太长，今日的剩余字符数：" + consumeResponseApiResponse.getData().getNotUsedNumber());
                    } else {
                        run1.run();
                    }
                } else {
                    ToastUtils.showShort("参数异常");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 消耗操作
     */
    public static void consume(String text) {

        // Reports usage without giving the caller any result; the reply is only logged and errors
        // are dropped.
        RetrofitClient.processConsume(text).compose(RxUtils.applySchedulers2()).subscribe(new Observer<AppResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AppResponse<Object> objectApiResponse) {
                Log.d("TAG", "onNext: " + GsonUtils.toJson(objectApiResponse));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
