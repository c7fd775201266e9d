/*
 * Caches the anchor list and the anchor type list as JSON text files in the external app cache
 * directory. Each file is named by a date key that is fixed when the class loads. The put methods
 * delete and rewrite a file, and the get methods read it back with Gson or return null when it is
 * absent. Separately, Glide loads emotion and head icons into an ImageView from remote URLs built
 * from codes.
 */
package com.jalsator.texttospeechyuanli.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalsator.texttospeechyuanli.entry.Anchor;
import com.jalsator.texttospeechyuanli.entry.AnchorBean;
import com.jalsator.texttospeechyuanli.entry.AnchorDetails;
import com.jalsator.texttospeechyuanli.entry.AnchorTypeBean;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AnchorUtils {

    /**
     * The key is the date in yyyy-MM-dd form, taken once at class load, so it stays the same for
     * the life of the process. Files written under earlier keys are never read.
     */
    private static String Anchor_Key = TimeUtils.date2String(new Date(), "yyyy-MM-dd");

    private static final String EMO_API = "http://res.vendor.example/DubMaster/emotion/";

    public static void setEmoImg(ImageView imageView, AnchorDetails.Emotion emotion) {
        // The URL is the base path, then "ai_", then the emotion code, then ".png".
        String url = EMO_API + "ai_" + emotion.getEmotioncode() + ".png";
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }

    public static void setHeadImg(ImageView imageView, Anchor anchor) {
        // When the sex is empty, no image request is made and the view is left as it was.
        if (TextUtils.isEmpty(anchor.getSex())) {
            return;
        }
        // For any sex value other than the two handled, url stays empty and Glide is still asked
        // to load it.
        String url = "";
        if ("女".equals(anchor.getSex())) {
            url = "http://res.vendor.example/DubMaster/headIcons/woman/ai_icon_" + anchor.getCode() + ".png";
        }else if("男".equals(anchor.getSex())){
            url = "http://res.vendor.example/DubMaster/headIcons/man/ai_icon_" + anchor.getCode() + ".png";
        }
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }

    /**
     * Returns null when today's cache file does not exist. Otherwise the whole file is parsed as
     * an AnchorBean.
     */
    public static AnchorBean getAnchorList() {
        String filePath = getFilePath();
        if (FileUtils.isFileExists(filePath)) {
            return GsonUtils.fromJson(FileIOUtils.readFile2String(filePath), AnchorBean.class);
        }
        return null;
    }

    /**
     * Keeps anchors whose classify equals type, in cached order. Returns null when there is no
     * cache file and an empty list when nothing matches. type must not be null because equals is
     * called on it.
     */
    public static List<Anchor> getAnchorList(String type) {
        AnchorBean anchorList = getAnchorList();
        if (anchorList != null) {
            List<Anchor> anchorList1 = new ArrayList<>();
            for (Anchor anchor : anchorList.getData()) {
                if (type.equals(anchor.getClassify())){
                    anchorList1.add(anchor);
                }
            }
            return anchorList1;
        }
        return null;
    }
    public static AnchorTypeBean getAllType() {
        String filePath = getTypeFilePath();
        if (FileUtils.isFileExists(filePath)) {
            return GsonUtils.fromJson(FileIOUtils.readFile2String(filePath), AnchorTypeBean.class);
        }
        return null;
    }

    /**
     * Deletes any old file before writing, so the file holds only this bean's JSON. getAnchorList
     * reads it back under the same key.
     */
    public static void putAnchor(AnchorBean anchorBean) {
        String filePath = getFilePath();
        FileUtils.createFileByDeleteOldFile(filePath);
        FileIOUtils.writeFileFromString(filePath, GsonUtils.toJson(anchorBean));
    }

    /**
     * Same replace-then-write step as putAnchor, but for the type list at the "-type" path read by
     * getAllType.
     */
    public static void putAllType(AnchorTypeBean anchorTypeBean) {
        String filePath = getTypeFilePath();
        FileUtils.createFileByDeleteOldFile(filePath);
        FileIOUtils.writeFileFromString(filePath, GsonUtils.toJson(anchorTypeBean));
    }

    /**
     * Builds the external cache path, then a separator, then the key, then ".txt". The type file
     * adds "-type" before the extension.
     */
    public static String getFilePath() {
        return PathUtils.getExternalAppCachePath() + File.separator + Anchor_Key + ".txt";
    }

    private static String getTypeFilePath() {
        return PathUtils.getExternalAppCachePath() + File.separator + Anchor_Key + "-type" + ".txt";
    }
}
