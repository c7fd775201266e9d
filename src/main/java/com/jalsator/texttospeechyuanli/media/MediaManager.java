/*
 * Wraps a single MediaPlayer that every load releases and replaces, so at most one audio is held
 * at a time. player loads and starts as soon as preparation ends, while prepareMusic loads at once
 * and waits for startPlayer. The other controls act on the current player and do nothing after
 * release.
 */
package com.jalsator.texttospeechyuanli.media;

import android.media.MediaPlayer;
import android.text.TextUtils;

/**
 * Plays one audio at a time from a URL or a local file (MediaPlayer): background music, anchor samples, case audio.
 * getInstance is the player the screens share; a screen may also keep its own. The listener hears prepare, start,
 * complete and error on the main thread.
 */
public class MediaManager {

    private static MediaManager instance;

    private MediaPlayer mediaPlayer;
    private MediaStateChangeListener listener;

    public static MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    public void setMediaStateChangeListener(MediaStateChangeListener listener) {
        this.listener = listener;
    }

    /** Plays url, or the local file when there is no url, as soon as it is loaded. */
    public void player(String url, String filePath) {
        // isEmpty covers both null and "", so a missing url falls back to filePath.
        prepare(TextUtils.isEmpty(url) ? filePath : url, true);
    }

    /** Loads a local music file without playing it; startPlayer plays it. */
    public void prepareMusic(String path) {
        prepare(path, false);
    }

    private void prepare(String source, boolean play) {
        // Freeing the previous player first stops whatever was sounding and keeps only one native
        // player alive.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            if (play) {
                mp.start();
                if (listener != null) {
                    listener.start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.complete();
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) {
                listener.error();
            }
            return true;
        });
        try {
            mediaPlayer.setDataSource(source);
            if (listener != null) {
                // Fires before loading starts, not after it ends.
                listener.prepare();
            }
            if (play) {
                // Asynchronous here so a remote URL does not block the caller; the prepared
                // listener then starts playback.
                mediaPlayer.prepareAsync();
            } else {
                // Blocking prepare, so the player is ready and startPlayer can start it as soon as
                // this returns.
                mediaPlayer.prepare();
            }
        } catch (Exception e) {
            // A bad source or a failed prepare leaves no player, so later calls do nothing until
            // the next load.
            release();
            if (listener != null) {
                listener.error();
            }
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void startPlayer() {
        // Resumes after pausePlayer, or starts a track loaded by prepareMusic.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pausePlayer() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Stops and lets go of the audio; player or prepareMusic loads the next. */
    public void stopPlayer() {
        release();
    }

    public void seekToPlay(int msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public interface MediaStateChangeListener {
        void prepare();

        void start();

        void complete();

        void error();
    }
}
