/*
 * Two ObservableTransformers for compose(): applySchedulers2 subscribes on the io scheduler and
 * observes on the Android main thread, and applySchedulers adds RxLifecycle's bindToLifecycle
 * after that thread switch.
 */
package com.jalsator.texttospeechyuanli.util;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers for requests: work on the io thread, results on the main thread.
 */
public class RxUtils {

    /**
     * Also ends the request when the screen (an RxAppCompatActivity such as NewBaseActivity, or a
     * NewBaseFragment) goes away.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(LifecycleProvider<?> provider) {
        // bindToLifecycle ends the stream at the lifecycle event opposite the one current at
        // subscription; subscribing in onCreate, for example, ends it at onDestroy.
        return upstream -> upstream.compose(RxUtils.<T>applySchedulers2()).compose(provider.<T>bindToLifecycle());
    }

    /**
     * Not bound to a screen: the request runs to its end.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers2() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
