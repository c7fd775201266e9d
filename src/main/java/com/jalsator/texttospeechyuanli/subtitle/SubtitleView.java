/*
 * TextView that holds a list of timed subtitles from setData and, on each seekTo with the player's
 * position, shows the one covering that moment.
 */
package com.jalsator.texttospeechyuanli.subtitle;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.SubtitleModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows over the video the subtitle of the current play time (times in ms).
 */
public class SubtitleView extends AppCompatTextView {

    private ArrayList<SubtitleModel> subtitles = new ArrayList<>();

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ArrayList<SubtitleModel> subtitles) {
        // The list is kept as given, not copied; it must not be null, because seekTo walks it.
        this.subtitles = subtitles;
    }

    /**
     * Shows the subtitle running at position, or nothing between subtitles.
     */
    public void seekTo(int position) {
        String text = "";
        for (SubtitleModel subtitle : subtitles) {
            // start counts and end does not: with lines at 0–2500 and 2500–4000, position 2500
            // shows the second line; the first match wins.
            if (subtitle.getStart() <= position && position < subtitle.getEnd()) {
                text = subtitle.getContext();
                break;
            }
        }
        setText(text);
    }

    /**
     * The font the saved video's subtitles are burnt in with, once it has been copied out of the assets.
     */
    public void setTypeface() {
        // Plain concatenation, so PROJECT_PATH must end with a separator; with no file, the
        // current font stays.
        File font = new File(Constants.PROJECT_PATH + "Alibaba_PuHuiTi_Regular.otf");
        if (font.exists()) {
            setTypeface(Typeface.createFromFile(font));
        }
    }
}
