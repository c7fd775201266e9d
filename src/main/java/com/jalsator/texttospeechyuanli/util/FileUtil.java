/*
 * Static helpers over java.io for the app's working folders and files. Most catch IOException and
 * only print it, so a failed copy or write leaves no sign beyond copyFile's false; saveFile is the
 * one that throws. The writers create parent folders first. The concat list and subtitle writers
 * build all their lines in memory before one UTF-8 write.
 */
package com.jalsator.texttospeechyuanli.util;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;

import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.SubtitleModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * File helpers of the screens: app folders, copies, deletes, listings and the text files ffmpeg reads.
 */
public class FileUtil {

    /**
     * Creates the app's folders (works, background music, temp files) that are not there yet.
     */
    public static void createFile() {
        createNewDir(Constants.WORK_PATH);
        createNewDir(Constants.BG_MUSIC_PATH);
        createNewDir(Constants.TEMP_PATH);
    }

    public static void createNewDir(String path) {
        // Existing folders stay as they are, and any missing parents are created too.
        new File(path).mkdirs();
    }

    /**
     * Makes path exist, leaving an existing file or folder as it is: a name with an extension becomes an
     * empty file (with its folders), a name without one a folder.
     */
    public static void createNewFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return;
        }
        // The choice rests on the name only. For example, "work/clip" becomes a folder and
        // "work/clip.mp4" an empty file.
        if (file.getName().indexOf('.') < 0) {
            file.mkdirs();
            return;
        }
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isExists(String path) {
        // null counts as not existing, so isNotExists(null) is true.
        return path != null && new File(path).exists();
    }

    public static boolean isNotExists(String path) {
        return !isExists(path);
    }

    public static boolean isFileExist(File file) {
        return file != null && file.exists();
    }

    public static void delFile(String path) {
        // Gives no sign of whether the file was removed.
        new File(path).delete();
    }

    /**
     * Deletes path if it is there.
     */
    public static void isDel(String path) {
        if (isExists(path)) {
            delFile(path);
        }
    }

    /**
     * Deletes a folder with everything in it.
     */
    public static void deleteDir(String path) {
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File file) {
        // listFiles is null for a plain file, which ends the recursion there. Children go first
        // because File.delete removes only empty folders.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * The extension with its dot (".mp4"), or "" without one.
     */
    public static String getExtensionName(String path) {
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name. For example, "/a.b/c" gives ""
        // while "/a/c.mp4" gives ".mp4".
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot);
    }

    /**
     * Number of files in a folder (0 when it is missing).
     */
    public static int getFileNum(String dir) {
        // Counts plain files only and leaves subfolders out.
        File[] files = new File(dir).listFiles(File::isFile);
        return files == null ? 0 : files.length;
    }

    /**
     * Names (with extension) of the files in dir ending with suffix; null when dir is missing.
     */
    public static ArrayList<String> getVoiceFilesName(String dir, String suffix) {
        // The match is exact and case-sensitive, so ".MP3" does not match ".mp3". The order is
        // whatever File.list gives, which is not sorted.
        String[] names = new File(dir).list((d, name) -> name.endsWith(suffix));
        if (names == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (String name : names) {
            list.add(name);
        }
        return list;
    }

    public static long getFileSize(File file) {
        return file.length();
    }

    /**
     * Size in bytes of the file at path.
     */
    public static int getFileSize(Activity activity, String path) {
        // A missing file gives 0, and activity plays no part in the result.
        return (int) new File(path).length();
    }

    public static void saveFile(InputStream in, String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // Declaring in inside the try closes the caller's stream too, even when the copy fails.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }

    public static boolean copyFile(String from, String to) {
        try {
            // saveFile closes the FileInputStream, and a missing source ends in false.
            saveFile(new FileInputStream(from), to);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies a file of the app's assets to path.
     */
    public static void assetToSD(Context context, String assetName, String path) {
        try {
            // An unknown asset name makes open throw; the error is printed and path is left
            // untouched.
            saveFile(context.getAssets().open(assetName), path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the media library see a new file (the gallery then shows it).
     */
    public static void scanFile(Context context, String path) {
        // With no mime types and no callback, the scan runs in the background and the caller is
        // never told when it ends.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Writes an ffmpeg concat list naming file count times (to loop it count times).
     */
    public static void writeFileToSd(int count, String file, String listPath) {
        List<String> lines = new ArrayList<>();
        // For example, count 3 gives three identical "file" lines, and count 0 writes an empty
        // list.
        for (int i = 0; i < count; i++) {
            lines.add("file '" + file + "'");
        }
        writeLines(lines, listPath);
    }

    /**
     * Writes the ffmpeg concat list of a slideshow to Constants.IMG_FILE_PATH: each picture shown seconds
     * long (the last one named again: its start, at pictures × seconds, is where the video ends).
     */
    public static void writeFileToSd(ArrayList<String> images, int seconds) {
        List<String> lines = new ArrayList<>();
        for (String image : images) {
            lines.add("file '" + image + "'");
            lines.add("duration " + seconds);
        }
        // For example, two pictures at 3 s give file a, duration 3, file b, duration 3, file b.
        // The repeated last entry has no duration.
        if (!images.isEmpty()) {
            lines.add("file '" + images.get(images.size() - 1) + "'");
        }
        writeLines(lines, Constants.IMG_FILE_PATH);
    }

    /**
     * Writes the subtitles (times in ms) as a WebVTT file.
     */
    public static void createSubtitleFile(ArrayList<SubtitleModel> subtitles, String path) {
        List<String> lines = new ArrayList<>();
        lines.add("WEBVTT");
        for (SubtitleModel subtitle : subtitles) {
            lines.add("");
            // The node number is the cue's identifier line.
            lines.add(String.valueOf(subtitle.getNode()));
            lines.add(vttTime(subtitle.getStart()) + " --> " + vttTime(subtitle.getEnd()));
            lines.add(subtitle.getContext());
        }
        writeLines(lines, path);
    }

    private static String vttTime(int millis) {
        // For example, 3,723,045 ms gives 01:02:03.045.
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", millis / 3600000, millis / 60000 % 60, millis / 1000 % 60, millis % 1000);
    }

    private static void writeLines(List<String> lines, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // PrintWriter does not throw on println, so only opening the file can end in the catch.
        try (PrintWriter writer = new PrintWriter(file, "UTF-8")) {
            for (String line : lines) {
                writer.println(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
