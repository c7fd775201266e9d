/*
 * Holds the process-wide networking pieces the engine classes share, and two ways of running a
 * call. text reads the whole answer as a string; save streams it to a file with optional percent
 * updates. Both block the calling thread, so callers run them on WORKER and post results to MAIN.
 * Any non-2xx answer becomes an IOException, which callers route to their failure path.
 */
package com.jalsator.texttospeechyuanli.tts;

import android.os.Handler;
import android.os.Looper;

import com.jalsator.texttospeechyuanli.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * What the engine wrappers share: one OkHttp client, a worker pool for the calls, the main-thread handler the
 * listeners are called on, and the engine's answer read as text or written to a file.
 */
final class TtsHttp {

    /**
     * The 60-second read timeout allows for slow synthesis answers.
     */
    static final OkHttpClient CLIENT = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();
    /**
     * A cached pool gives each concurrent call its own thread and reuses idle ones.
     */
    static final ExecutorService WORKER = Executors.newCachedThreadPool();
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    interface Progress {
        void update(int percent);
    }

    private TtsHttp() {
    }

    /** Runs the call; an answer other than 2xx is an IOException with the engine's message. */
    static String text(Call call) throws IOException {
        try (Response response = call.execute()) {
            // The body is read before the status check, so the error message carries the engine's
            // own text, e.g. "401 {...}".
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException(response.code() + " " + body);
            }
            return body;
        }
    }

    /** Runs the call and writes the answer to path, reporting the share read so far when the length is known. */
    static void save(Call call, String path, Progress progress) throws IOException {
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException(response.code() + " " + (body == null ? "" : body.string()));
            }
            // contentLength is -1 when the length is unknown, and then no progress is sent.
            long total = body.contentLength();
            long done = 0;
            try (InputStream in = body.byteStream(); OutputStream out = open(path)) {
                byte[] buffer = new byte[8192];
                // The loop ends at end of stream. For example, after 81,920 of 327,680 bytes it
                // reports 25.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (progress != null && total > 0) {
                        progress.update((int) (done * 100 / total));
                    }
                }
            }
        }
    }

    /** A file under the app's external cache, where the engines put their audio. */
    static String cacheFile(String name) {
        // The file lives under tts/ in the external cache of the application context.
        return new File(MyApplication.getContext().getExternalCacheDir(), "tts" + File.separator + name).getPath();
    }

    static void write(String path, byte[] data) throws IOException {
        try (OutputStream out = open(path)) {
            out.write(data);
        }
    }

    private static OutputStream open(String path) throws IOException {
        File file = new File(path);
        // The parent folders are created, so callers can write into fresh cache paths.
        file.getParentFile().mkdirs();
        return new FileOutputStream(file);
    }
}
