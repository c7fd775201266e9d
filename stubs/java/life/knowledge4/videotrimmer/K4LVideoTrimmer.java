/*
 * Stand-in for K4LVideoTrimmer (life.knowledge4.videotrimmer, the app's fork): plays the video in a VideoView, picks
 * a range of at most the maximum duration with two bars (start and end), reports it through getDuration, and on
 * "save" trims that range through the machine's ffmpeg (RxFFmpegInvoke) into the cache, reporting getResult.
 */
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.Locale;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class K4LVideoTrimmer extends FrameLayout {

    private final VideoView videoView;
    private final TextView information;
    private final SeekBar startBar;
    private final SeekBar endBar;
    private OnTrimVideoListener trimListener;
    private OnK4LVideoListener videoListener;
    private Uri uri;
    private int maxDuration;
    private int duration;
    private int start;
    private int end;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        videoView = new VideoView(context);
        column.addView(videoView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        information = new TextView(context);
        column.addView(information);
        startBar = bar(column, true);
        endBar = bar(column, false);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        button(buttons, "取消").setOnClickListener(v -> {
            videoView.stopPlayback();
            if (trimListener != null) {
                trimListener.cancelAction();
            }
        });
        button(buttons, "保存").setOnClickListener(v -> trim());
        column.addView(buttons);
        addView(column);
    }

    private SeekBar bar(LinearLayout column, boolean isStart) {
        SeekBar bar = new SeekBar(getContext());
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    setRange(isStart ? progress : Math.min(start, progress),
                            isStart ? Math.max(end, progress) : progress, isStart);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        column.addView(bar);
        return bar;
    }

    private TextView button(LinearLayout row, String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setPadding(24, 12, 24, 12);
        row.addView(button);
        return button;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        trimListener = listener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener listener) {
        videoListener = listener;
    }

    public void setVideoInformationVisibility(boolean visible) {
        information.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        videoView.setOnPreparedListener(mp -> {
            duration = mp.getDuration();
            startBar.setMax(duration);
            endBar.setMax(duration);
            setRange(0, duration, true);
            if (videoListener != null) {
                videoListener.onVideoPrepared();
            }
        });
        videoView.setVideoURI(uri);
    }

    /** Keeps the range within the maximum duration by moving the end not being dragged. */
    private void setRange(int start, int end, boolean keepStart) {
        if (maxDuration > 0 && end - start > maxDuration) {
            if (keepStart) {
                end = start + maxDuration;
            } else {
                start = end - maxDuration;
            }
        }
        this.start = start;
        this.end = end;
        startBar.setProgress(start);
        endBar.setProgress(end);
        information.setText(String.format(Locale.US, "%.1fs - %.1fs (%.1fs)", start / 1000f, end / 1000f,
                (end - start) / 1000f));
        videoView.seekTo(start);
        if (trimListener != null && duration > 0) {
            trimListener.getDuration(start, end, start * 100f / duration, end * 100f / duration);
        }
    }

    private void trim() {
        if (trimListener == null || uri == null) {
            return;
        }
        trimListener.onTrimStarted();
        // This always writes into the cache directory through ffmpeg; the library's trimmer writes
        // to the path set by setDestinationPath, which this stub lacks.
        File out = new File(getContext().getCacheDir(), "trimmed_" + System.currentTimeMillis() + ".mp4");
        Handler main = new Handler(Looper.getMainLooper());
        RxFFmpegInvoke.getInstance().runCommandAsync(new String[]{"ffmpeg", "-y", "-ss", String.valueOf(start / 1000f),
                "-t", String.valueOf((end - start) / 1000f), "-i", uri.getPath(), out.getPath()},
                new RxFFmpegInvoke.IFFmpegListener() {
                    @Override
                    public void onFinish() {
                        main.post(() -> trimListener.getResult(Uri.fromFile(out)));
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }

                    @Override
                    public void onCancel() {
                        main.post(() -> trimListener.cancelAction());
                    }

                    @Override
                    public void onError(String message) {
                        main.post(() -> trimListener.onError(message));
                    }
                });
    }
}
