/*
 * Keeps the signed-in user's state in separate SharedPreferences files through
 * BaseSharedPreference, one file per value, so each getter opens the same file name its setter
 * writes. The free-trial counter goes through MyApplication's context, so it works without a
 * screen, and opeation never lets it drop below zero. The other helpers keep no state: they build
 * JSON strings, make order numbers from the current time plus random digits, check phone numbers
 * with regular expressions, format durations and read media lengths with MediaMetadataRetriever.
 */
package com.jalsator.texttospeechyuanli.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.tsy.sdk.pay.utils.MD5;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Small helpers shared by the screens: login state and user names (SharedPreferences files "isLogin",
 * "username", "nickname"), the free-trial count ("freeNum"), JSON bodies, dates, phone numbers, media lengths.
 */
public class GeneralUtils {

    /**
     * Serves as both the preference file name and the key inside it, the same pattern the other
     * values here follow.
     */
    private static final String FREE_NUM = "freeNum";

    public static boolean isLogin(Context context) {
        // A device that never saved a login reads false, so callers see it as signed out.
        return new BaseSharedPreference(context, "isLogin").getBoolean("isLogin", false);
    }

    public static void setLogin(Context context, boolean isLogin) {
        new BaseSharedPreference(context, "isLogin").saveBoolean("isLogin", isLogin);
    }

    public static String getUserName(Context context) {
        // Null until setUserName has run; SubmitVoiceWorkUtils sends this value as the userid of a
        // work.
        return new BaseSharedPreference(context, "username").getString("username", null);
    }

    public static void setUserName(Context context, String username) {
        new BaseSharedPreference(context, "username").saveString("username", username);
    }

    public static String getNickName(Activity activity) {
        return new BaseSharedPreference(activity, "nickname").getString("nickname", null);
    }

    public static void setNickname(Context context, String nickname) {
        new BaseSharedPreference(context, "nickname").saveString("nickname", nickname);
    }

    /**
     * Free syntheses left (the consent dialog grants one).
     */
    public static int getFreeNum() {
        // Zero when nothing was saved, so a fresh install has no free synthesis until setFreeNum
        // grants one.
        return new BaseSharedPreference(MyApplication.getContext(), FREE_NUM).getInt(FREE_NUM, 0);
    }

    public static void setFreeNum(int num) {
        new BaseSharedPreference(MyApplication.getContext(), FREE_NUM).saveInt(FREE_NUM, num);
    }

    /**
     * Uses up one free synthesis.
     */
    public static void opeation() {
        // Clamped at zero: with a count of 0 this stores 0 again, not -1.
        setFreeNum(Math.max(getFreeNum() - 1, 0));
    }

    public static String getAppName() {
        return MyApplication.getContext().getString(R.string.app_name);
    }

    public static String getVersionName(Activity activity) {
        try {
            // Returns an empty string instead of throwing when the package lookup fails.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A JSON object string with keys[i] = values[i].
     */
    public static String getJson(String[] keys, String[] values) {
        // Pairs are taken by index, so values must be at least as long as keys, or an
        // ArrayIndexOutOfBoundsException escapes; extra values are ignored. A repeated key keeps
        // its last value. For keys {"a","b"} and values {"1","2"} the result is {"a":"1","b":"2"}.
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keys.length; i++) {
                json.put(keys[i], values[i]);
            }
        } catch (JSONException e) {
            // A JSONException, such as one from a null key, is rethrown unchecked so callers need
            // no try block.
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }

    public static String toMd5(String text) {
        // String.getBytes uses the platform default charset (UTF-8 on Android), so the digest of
        // non-ASCII text depends on that encoding.
        return MD5.getMessageDigest(text.getBytes());
    }

    public static boolean isTel(String phone) {
        // Only the shape is checked: matches needs the whole string to be 1 plus ten digits, so
        // 13800000000 passes while a 10-digit number, spaces or a +86 prefix fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isNotTel(String phone) {
        return !isTel(phone);
    }

    /**
     * China Telecom mobile number.
     */
    public static boolean isCTC(String phone) {
        // After the leading 1 one of the listed two-digit prefixes must follow, then exactly eight
        // digits: 13312345678 passes, 13012345678 does not.
        return phone != null && phone.matches("1(33|49|53|7[347]|8[019]|9[139])\\d{8}");
    }

    /**
     * A password of at least 6 characters.
     */
    public static boolean IsPasswordDigit(String password) {
        // Only the length is checked, whatever the characters are, so "abcdef" passes.
        return password != null && password.length() >= 6;
    }

    /**
     * count random digits.
     */
    public static String getRandom(int count) {
        // Each character is one digit 0-9 and leading zeros are kept, so getRandom(3) can give
        // "007"; a count of 0 or less gives an empty string.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public static String getOrderNo() {
        // Fourteen date-time digits plus six random ones make a 20-digit number; two calls within
        // the same second share the date part and differ only in the random digits.
        return getRightNowDateString() + getRandom(6);
    }

    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getRightNowDateString() {
        // Locale.US keeps the digits ASCII whatever the device language; the device's time zone is
        // used.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public static String getRightNowDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Whole days from startDate to endDate; both begin "yyyy-MM-dd" (a time after it is ignored).
     */
    public static int dateDiff(String endDate, String startDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            // Both strings are parsed as local midnight and the millisecond gap is divided by
            // 86400000 (one day), truncated toward zero; an end before the start gives a negative
            // count, and an unparsable string gives 0.
            return (int) ((format.parse(endDate).getTime() - format.parse(startDate).getTime()) / 86400000L);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Milliseconds as "mm:ss".
     */
    public static String getDateString(int millis) {
        // Minutes are not wrapped at 60 and the part below one second is dropped: 3725000 ms is
        // 3725 s, shown as "62:05".
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Milliseconds as "HH:mm:ss".
     */
    public static String stampToDate(long millis) {
        long seconds = millis / 1000;
        // For 3725000 ms: 3725 s gives 3725/3600 = 1 hour, 3725/60 % 60 = 2 minutes, 3725 % 60 = 5
        // seconds, so "01:02:05"; hours are not wrapped at 24.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Length of an audio file in milliseconds.
     */
    public static int getAudioSumTime(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A path the retriever cannot open throws here; the finally block still releases the
            // retriever.
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is a decimal string in milliseconds; a file that lacks it
            // reports 0.
            return duration == null ? 0 : Integer.parseInt(duration);
        } finally {
            try {
                // Errors from release are swallowed so they never replace the result or an
                // exception from the try block.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Length of a video file in milliseconds.
     */
    public static int getVideoSumTime(String path) {
        // The same duration metadata key serves video files, so the audio path is reused
        // unchanged.
        return getAudioSumTime(path);
    }

    /**
     * The multiple of 16 nearest to value (video sizes).
     */
    public static int make16Closest(int value) {
        // Rounds half up: 23 gives 23/16 = 1.4375, rounded to 1, so 16; 24 gives 1.5, rounded to
        // 2, so 32.
        return Math.round(value / 16f) * 16;
    }

    /**
     * A command line split at spaces into its arguments.
     */
    public static String[] convertToComplex(String command) {
        // trim drops outer spaces and " +" splits on runs of spaces, so "cmd  -i a.mp3" gives
        // three arguments with no empty ones; tabs are not separators, quoted arguments containing
        // spaces are split too, and a blank command gives one empty string.
        return command.trim().split(" +");
    }

    public static boolean copyToClipboard(Activity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is the clip's label shown by the system; the method always returns true.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    /**
     * Opens the app's page in a store; marketPkg picks the store app (empty: any).
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        // Built on a market: URI; when no installed app handles it, startActivity throws
        // ActivityNotFoundException to the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        // NEW_TASK lets a context that is not an activity start the store screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Takes (mute) or gives back the audio focus, so other players pause while recording.
     */
    public static void muteAudioFocus(Activity activity, boolean mute) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (mute) {
            // With a null listener the app is not told when another app takes focus back;
            // AUDIOFOCUS_GAIN_TRANSIENT asks other players to pause rather than stop for good.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            // Abandons with null, the same listener value the request used.
            audioManager.abandonAudioFocus(null);
        }
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Only null and "" count as empty; a string of spaces does not.
     */
    public static boolean isNullOrZeroLenght(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotNullOrZeroLenght(String text) {
        return !isNullOrZeroLenght(text);
    }

    public static boolean isNullOrZeroSize(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotNullOrZeroSize(List<?> list) {
        return !isNullOrZeroSize(list);
    }
}
