/*
 * Stand-in for RxFFmpeg's RxFFmpegInvoke (io.microshow.rxffmpeg), whose native ffmpeg does not run here: runs the
 * machine's ffmpeg with the caller's argument array (it starts with "ffmpeg") and reports progress, read from
 * ffmpeg's "Duration:" and "time=" output, then finish or error.
 */
package io.microshow.rxffmpeg;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(\\.\\d+)?)");
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Runs the command on an io thread; the subscriber hears progress, finish and error on the main thread. */
    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> runCommand(command, new IFFmpegListener() {
            @Override
            public void onFinish() {
                emitter.onComplete();
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                emitter.onNext(new RxFFmpegProgress(progress, progressTime));
            }

            @Override
            public void onCancel() {
                emitter.onComplete();
            }

            @Override
            public void onError(String message) {
                emitter.tryOnError(new IOException(message));
            }
        }), BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Runs the command on a new thread; the listener is called on that thread. */
    public void runCommandAsync(String[] command, IFFmpegListener listener) {
        new Thread(() -> runCommand(command, listener), "ffmpeg").start();
    }

    /** Runs the command and waits for it; returns ffmpeg's exit code. */
    public int runCommand(String[] command, IFFmpegListener listener) {
        try {
            // ProcessBuilder looks up command[0] on the PATH, so when no ffmpeg is installed this
            // reports the IOException text through onError and returns 1; the library runs its own
            // bundled ffmpeg instead.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            long duration = 0;
            String last = "";
            StringBuilder line = new StringBuilder();
            try (Reader in = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)) {
                for (int c; (c = in.read()) != -1; ) {
                    if (c != '\r' && c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    Matcher total = DURATION.matcher(line);
                    Matcher time = TIME.matcher(line);
                    if (duration == 0 && total.find()) {
                        duration = micros(total);
                    } else if (duration > 0 && time.find()) {
                        listener.onProgress((int) Math.min(100, micros(time) * 100 / duration), micros(time));
                    }
                    last = line.length() > 0 ? line.toString() : last;
                    line.setLength(0);
                }
            }
            int code = process.waitFor();
            if (code == 0) {
                listener.onFinish();
            } else {
                listener.onError(last);
            }
            return code;
        } catch (IOException e) {
            listener.onError(e.toString());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            listener.onCancel();
        }
        return 1;
    }

    private static long micros(Matcher m) {
        return (long) (((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60
                + Double.parseDouble(m.group(3))) * 1_000_000);
    }

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }
}
