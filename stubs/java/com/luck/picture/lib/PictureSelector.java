// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): opens the system picker and reads what it
// returned; a picked content URI is copied into the cache so that callers get a file path. Where the request asked
// for a crop, each picture is cropped as the library's crop screen does when confirmed as it opens (the largest
// centred box of the asked aspect ratio), by the machine's ffmpeg, into a PNG in the cache: its cut path.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static Context appContext;
    /** The crop's aspect ratio (x, y) the last request asked for, or null for none; set by PictureSelectionModel. */
    static int[] crop;
    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        appContext = (activity != null ? activity : fragment.requireContext()).getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (clip == null && data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            // A URI that cannot be read or copied is dropped, unlike in the library, so the list
            // can be shorter than what was picked.
            String path = pathOf(uri);
            if (path != null) {
                // Duration, mime type and picture type are left as 0, 0 and empty here, while the
                // library fills them from the picked file.
                LocalMedia media = new LocalMedia(path, 0, 0, "");
                media.setCutPath(crop == null ? null : cut(path, crop[0], crop[1]));
                result.add(media);
            }
        }
        return result;
    }

    /** The picture cropped to the largest centred box of ratio x:y, as a PNG in the cache; null if ffmpeg fails. */
    private static String cut(String path, int x, int y) {
        File file = new File(appContext.getCacheDir(), "crop_" + System.nanoTime() + ".png");
        String box = "crop=w='min(iw,ih*" + x + "/" + y + ")':h='min(ih,iw*" + y + "/" + x + ")':exact=1";
        try {
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-i", path, "-vf", box, "-frames:v", "1", file.getPath())
                    .redirectErrorStream(true).redirectOutput(new File("/dev/null")).start();
            return ffmpeg.waitFor() == 0 ? file.getPath() : null;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    private static String pathOf(Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = appContext.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = new File(appContext.getCacheDir(), "picked_" + System.nanoTime() + (extension == null ? "" : "." + extension));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
