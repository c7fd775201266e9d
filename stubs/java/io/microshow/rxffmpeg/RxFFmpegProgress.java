/*
 * Stand-in for RxFFmpeg's RxFFmpegProgress (io.microshow.rxffmpeg): one progress report of a running command.
 */
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {

    /** Percent done (0-100) and the position reached in the output, in microseconds. */
    public final int progress;
    public final long progressTime;

    public RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
