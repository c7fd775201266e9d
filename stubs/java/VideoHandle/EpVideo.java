/*
 * Stand-in for EpMedia's EpVideo (VideoHandle): a video file and the edits to make on it (a clip, pictures, texts).
 */
package VideoHandle;

import java.util.ArrayList;
import java.util.List;

public class EpVideo {

    final String path;
    /** Clip start and length in seconds; a negative length keeps the whole video. */
    float clipStart;
    float clipDuration = -1;
    final List<EpDraw> draws = new ArrayList<>();
    final List<EpText> texts = new ArrayList<>();

    public EpVideo(String path) {
        this.path = path;
    }

    public EpVideo clip(float start, float duration) {
        clipStart = start;
        clipDuration = duration;
        return this;
    }

    public EpVideo addDraw(EpDraw draw) {
        draws.add(draw);
        return this;
    }

    public EpVideo addText(EpText text) {
        texts.add(text);
        return this;
    }
}
