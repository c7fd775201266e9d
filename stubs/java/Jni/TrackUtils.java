/*
 * Stand-in for EpMedia's Jni.TrackUtils: finds a media file's first audio or video track.
 */
package Jni;

import android.media.MediaExtractor;
import android.media.MediaFormat;

public class TrackUtils {

    public static int selectAudioTrack(MediaExtractor extractor) {
        return selectTrack(extractor, "audio/");
    }

    public static int selectVideoTrack(MediaExtractor extractor) {
        return selectTrack(extractor, "video/");
    }

    /** The index of the first track whose type starts with prefix, -1 when there is none. */
    private static int selectTrack(MediaExtractor extractor, String prefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }
}
