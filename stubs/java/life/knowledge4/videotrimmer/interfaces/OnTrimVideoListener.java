/*
 * Stand-in for K4LVideoTrimmer's OnTrimVideoListener (life.knowledge4.videotrimmer.interfaces), the app's fork with
 * getDuration: the chosen range in ms and its ends as percent of the video.
 */
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {
    void onTrimStarted();

    void getResult(Uri uri);

    void cancelAction();

    void onError(String message);

    void getDuration(int startMs, int endMs, float leftPercent, float rightPercent);
}
