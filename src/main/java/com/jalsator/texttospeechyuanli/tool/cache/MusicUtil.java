/*
 * Two separate helpers. An instance maps a background-music URL to its cache file and stores a
 * download there, with exists and saveFile sharing the picked file, so one instance serves one
 * download at a time. getLocalAudios reads the device's audio library through MediaStore.
 */
package com.jalsator.texttospeechyuanli.tool.cache;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.AudioEntry;
import com.jalsator.texttospeechyuanli.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The background-music cache (a track at BG_MUSIC_PATH/&lt;last segment of its URL&gt;) and the phone's own
 * music.
 */
public class MusicUtil {

    private File file;

    /**
     * Picks the cache file of url for a following saveFile, and returns its path when it is cached
     * already, else null.
     */
    public String exists(String url) throws IOException {
        // The name is everything after the last '/': ".../bg/rain.mp3" gives
        // BG_MUSIC_PATH/rain.mp3, and a URL with no '/' is used whole.
        file = new File(Constants.BG_MUSIC_PATH, url.substring(url.lastIndexOf('/') + 1));
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /**
     * Stores a download into the file picked by the last exists call.
     */
    public void saveFile(InputStream in) throws IOException {
        // file is null until exists has run, so exists must come first.
        FileUtil.saveFile(in, file.getAbsolutePath());
    }

    /**
     * The music files in the phone's media library.
     */
    public static ArrayList<AudioEntry> getLocalAudios(Activity activity) {
        ArrayList<AudioEntry> audios = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.MIME_TYPE};
        // Rows are sorted by title; try-with-resources closes the cursor, and a null cursor just
        // yields an empty list.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                AudioEntry audio = new AudioEntry();
                // Indexes follow the columns array: 0 is _ID, and 3 is DATA, the file path.
                audio.id = cursor.getLong(0);
                audio.title = cursor.getString(1);
                audio.fileName = cursor.getString(2);
                audio.fileUrl = cursor.getString(3);
                audio.duration = cursor.getInt(4);
                audio.mime = cursor.getString(5);
                audios.add(audio);
            }
        }
        return audios;
    }
}
