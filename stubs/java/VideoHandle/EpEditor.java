/*
 * Stand-in for EpMedia's EpEditor (VideoHandle), whose native ffmpeg does not run here: builds an ffmpeg command
 * from the EpVideo edits (clip, pictures, texts), the merge of several videos or the mix of a video with music, runs
 * the machine's ffmpeg through RxFFmpegInvoke on a worker thread and reports to the listener on the main thread.
 */
package VideoHandle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class EpEditor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public EpEditor(Context context) {
    }

    /** Makes the video's edits into outputOption's file. */
    public void exec(EpVideo video, OutputOption outputOption, OnEditorListener listener) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y"));
        if (video.clipDuration >= 0) {
            cmd.addAll(Arrays.asList("-ss", String.valueOf(video.clipStart), "-t", String.valueOf(video.clipDuration)));
        }
        cmd.addAll(Arrays.asList("-i", video.path));
        StringBuilder filter = new StringBuilder();
        String last = "0:v";
        for (int i = 0; i < video.draws.size(); i++) {
            EpDraw draw = video.draws.get(i);
            if (draw.animated) {
                cmd.addAll(Arrays.asList("-ignore_loop", "0"));
            }
            cmd.addAll(Arrays.asList("-i", draw.picture));
            filter.append('[').append(i + 1).append(":v]scale=").append((int) draw.width).append(':')
                    .append((int) draw.height).append("[d").append(i).append("];[").append(last).append("][d")
                    .append(i).append("]overlay=").append(draw.x).append(':').append(draw.y)
                    .append(draw.animated ? ":shortest=1" : "").append("[o").append(i).append("];");
            last = "o" + i;
        }
        for (int i = 0; i < video.texts.size(); i++) {
            EpText text = video.texts.get(i);
            filter.append('[').append(last).append("]drawtext=")
                    .append(new File(text.font).exists() ? "fontfile='" + text.font + "':" : "")
                    .append("expansion=none:textfile=").append(textFile(text.text)).append(":x=").append(text.x)
                    .append(":y=").append(text.y).append(":fontsize=").append((int) text.size).append(":fontcolor=")
                    .append(text.color.name().toLowerCase()).append(":enable='between(t,").append(text.time.start)
                    .append(',').append(text.time.end).append(")'[t").append(i).append("];");
            last = "t" + i;
        }
        filter.append('[').append(last).append(']').append(outputOption.scale()).append("[v]");
        cmd.addAll(Arrays.asList("-filter_complex", filter.toString(), "-map", "[v]", "-map", "0:a?",
                outputOption.outPath));
        run(cmd, listener);
    }

    /**
     * Joins the videos one after the other, each scaled and padded to outputOption's size when one is set and brought
     * to 25 frames a second (clips of other rates would give the join no common rate).
     */
    public void merge(List<EpVideo> videos, OutputOption outputOption, OnEditorListener listener) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y"));
        boolean audio = true;
        StringBuilder scaled = new StringBuilder();
        StringBuilder inputs = new StringBuilder();
        for (int i = 0; i < videos.size(); i++) {
            cmd.addAll(Arrays.asList("-i", videos.get(i).path));
            audio &= hasAudio(videos.get(i).path);
            scaled.append('[').append(i).append(":v]").append(outputOption.scale()).append(",setsar=1,fps=25[v")
                    .append(i).append("];");
        }
        for (int i = 0; i < videos.size(); i++) {
            inputs.append("[v").append(i).append(']').append(audio ? "[" + i + ":a]" : "");
        }
        cmd.addAll(Arrays.asList("-filter_complex", scaled + inputs.toString() + "concat=n=" + videos.size()
                + ":v=1:a=" + (audio ? 1 : 0), outputOption.outPath));
        run(cmd, listener);
    }

    /** Mixes the video's own sound and the music, each at its volume (1 = as it is), over the video's picture. */
    public void music(String videoPath, String musicPath, String outPath, float videoVolume, float musicVolume,
                      OnEditorListener listener) {
        String mix = hasAudio(videoPath)
                ? "[0:a]volume=" + videoVolume + "[a0];[1:a]volume=" + musicVolume
                + "[a1];[a0][a1]amix=inputs=2:duration=first[a]"
                : "[1:a]volume=" + musicVolume + "[a]";
        run(new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-i", videoPath, "-i", musicPath, "-filter_complex", mix,
                "-map", "0:v", "-map", "[a]", "-c:v", "copy", "-shortest", outPath)), listener);
    }

    /** Runs ffmpeg with the caller's arguments (without the word "ffmpeg"), split at spaces. */
    public void execCmd(String cmd, long duration, OnEditorListener listener) {
        // The duration argument is ignored here. EpMedia uses it to turn ffmpeg's elapsed time
        // into the share done, while this stub takes that share from RxFFmpegInvoke's percentage.
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        args.addAll(Arrays.asList(cmd.trim().split(" +")));
        run(args, listener);
    }

    /** The text in a file of its own, so that no character of it needs escaping in the filter. */
    private static String textFile(String text) {
        try {
            File file = File.createTempFile("eptext", ".txt");
            file.deleteOnExit();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            return file.getPath();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean hasAudio(String path) {
        try {
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries",
                    "stream=index", "-of", "csv=p=0", path).start();
            boolean audio = probe.getInputStream().read() != -1;
            probe.waitFor();
            return audio;
        } catch (Exception e) {
            return false;
        }
    }

    private static void run(List<String> cmd, OnEditorListener listener) {
        new Thread(() -> RxFFmpegInvoke.getInstance().runCommand(cmd.toArray(new String[0]),
                new RxFFmpegInvoke.IFFmpegListener() {
                    @Override
                    public void onFinish() {
                        MAIN.post(listener::onSuccess);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        MAIN.post(() -> listener.onProgress(progress / 100f));
                    }

                    @Override
                    public void onCancel() {
                        MAIN.post(listener::onFailure);
                    }

                    @Override
                    public void onError(String message) {
                        MAIN.post(listener::onFailure);
                    }
                }), "EpEditor").start();
    }

    public static class OutputOption {

        final String outPath;
        private int width;
        private int height;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        /** The scale filter to the set size (kept in proportion and padded), or a no-op when none is set. */
        String scale() {
            return width > 0 && height > 0 ? "scale=" + width + ":" + height
                    + ":force_original_aspect_ratio=decrease,pad=" + width + ":" + height + ":(ow-iw)/2:(oh-ih)/2"
                    : "null";
        }
    }
}
