/*
 * Stand-in for RxFFmpeg's RxFFmpegSubscriber (io.microshow.rxffmpeg): subscribes to RxFFmpegInvoke.runCommandRxJava
 * and turns its stream into onProgress, onFinish and onError(message).
 */
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress progress) {
        onProgress(progress.progress, progress.progressTime);
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }

    /**
     * A cancelled run also completes the stream and lands here; the library calls onCancel
     * instead.
     */
    @Override
    public void onComplete() {
        onFinish();
    }
}
