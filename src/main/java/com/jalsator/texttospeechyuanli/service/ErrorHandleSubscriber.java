/*
 * RxJava Observer base that leaves only onNext to subclasses: subscription and completion are
 * ignored, and every error is logged and shown as a toast.
 */
package com.jalsator.texttospeechyuanli.service;

import android.util.Log;

import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer whose users write only onNext: a failed request is logged and reported with a toast.
 */
public abstract class ErrorHandleSubscriber<T> implements Observer<T> {

    /**
     * The Disposable is not kept, so nothing here can dispose the stream.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ErrorHandleSubscriber", "request failed", e);
        ToastUtil.makeText(MyApplication.getContext(), "网络异常，请稍后重试");
    }

    @Override
    public void onComplete() {
    }
}
