package com.jalsator.texttospeechyuanli.util;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LanguageUtils;
import com.jalsator.texttospeechyuanli.entry.Anchor;
import com.jalsator.texttospeechyuanli.entry.AnchorDetails;

/**
 * Texts in the app's language (Chinese, or English once the user picked it): the English fields of anchors,
 * emotions and roles, and the captions of the banners.
 */
public class LanguageChangeUtils {

    /**
     * The app's language code ("zh", "en").
     */
    public static String getLanguage() {
        return LanguageUtils.getAppContextLanguage().getLanguage();
    }

    public static boolean isEnglish() {
        return "en".equals(getLanguage());
    }

    public static void setAnchorName(TextView textView, Anchor anchor) {
        textView.setText(isEnglish() ? anchor.getEnglishname() : anchor.getName());
    }

    public static String getAnchorIntroduce(Anchor anchor) {
        return isEnglish() ? anchor.getEnglishintroduce() : anchor.getIntroduce();
    }

    /**
     * The comma after the dialect's name that begins an introduce text ("四川话，…", "Sichuanese, …").
     */
    public static String getAnchorIntroduceSubString() {
        return isEnglish() ? "," : "，";
    }

    public static void setAnchorIntroduce(TextView textView, Anchor anchor) {
        textView.setText(getAnchorIntroduce(anchor));
    }

    public static String getAnchorLanguage(Anchor anchor) {
        return isEnglish() ? anchor.getEnglishlanguage() : anchor.getLanguage();
    }

    public static void setAnchorEmotion(TextView textView, AnchorDetails.Emotion emotion) {
        textView.setText(isEnglish() ? emotion.getEnglishemotionname() : emotion.getEmotionname());
    }

    public static String getAnchorRole(AnchorDetails.Role role) {
        return isEnglish() ? role.getEnglishrolename() : role.getRolename();
    }

    /**
     * The home page's banner to emotional-anchor dubbing.
     */
    public static void setHomeBanner(LinearLayout layout) {
        setCaption(layout, isEnglish() ? "Emotional anchor dubbing" : "情感主播配音");
    }

    /**
     * The tools page's banner to human dubbing.
     */
    public static void setToolBanner(LinearLayout layout) {
        setCaption(layout, isEnglish() ? "Human dubbing" : "真人配音");
    }

    /**
     * The "my" page's membership entry.
     */
    public static void setMyVipTip(LinearLayout layout) {
        setCaption(layout, isEnglish() ? "Become a member" : "开通会员");
    }

    private static void setCaption(LinearLayout layout, String caption) {
        TextView textView = new TextView(layout.getContext());
        textView.setText(caption);
        textView.setTextSize(15);
        int padding = DensityUtil.dip2px(layout.getContext(), 8);
        textView.setPadding(padding, padding, padding, padding);
        layout.removeAllViews();
        layout.addView(textView);
    }
}
