package com.jalsator.texttospeechyuanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.activity.AnchorActivity;
import com.jalsator.texttospeechyuanli.activity.AnchorListActivity;
import com.jalsator.texttospeechyuanli.activity.FeeDeductionActivity;
import com.jalsator.texttospeechyuanli.activity.LongSpeechListActivity;
import com.jalsator.texttospeechyuanli.activity.MemberActivity;
import com.jalsator.texttospeechyuanli.activity.RechargeActivity;
import com.jalsator.texttospeechyuanli.activity.SettingActivity;
import com.jalsator.texttospeechyuanli.activity.TtsActivity;
import com.jalsator.texttospeechyuanli.activity.TtsMusicActivity;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.PayAudioEvent;
import com.jalsator.texttospeechyuanli.fragment.mine.WorkActivity;
import com.jalsator.texttospeechyuanli.popup.AnchorSetPopup;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tts.TencentSpUtils;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.Vip;

/** Text to speech: typing, anchors, music, preview, synthesis, settings, payment and long speech (J-A8-A21, J-A40-A42, J-A45). */
public class TtsTest extends AppTest {

    @Before
    public void playableMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private static Intent tts(String voiceType) {
        return new Intent(RuntimeEnvironment.getApplication(), TtsActivity.class).putExtra("voiceType", voiceType);
    }

    private static void type(Activity a, String text) {
        ((EditText) a.findViewById(R.id.editText)).setText(text);
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app starts an activity and returns its intent. */
    private static Intent started() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    private static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Characters of today's quota used so far, as the app's quota check reads them. */
    private static int used() {
        try {
            String reply = NetUtils.getOkHttpClient().newCall(new Request.Builder().url("http://query.example/app/user.getprocess")
                    .post(RequestBody.create(MediaType.parse("application/json"), GeneralUtils.getJson(
                            new String[]{"appname"}, new String[]{GeneralUtils.getAppName()}))).build()).execute().body().string();
            return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("UsedNumber").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String cls(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void typing_pauseMarksCountAndLimits_speedSheetKeepsItsValue() {
        ActivityController<TtsActivity> c = Robolectric.buildActivity(TtsActivity.class, tts("短语音")).setup();
        TtsActivity a = c.get();
        EditText edit = a.findViewById(R.id.editText);
        type(a, "你好");
        edit.setSelection(2);
        tap(a.findViewById(R.id.pause_half));
        tap(a.findViewById(R.id.pause_2s));
        assertEquals("你好<0.5秒><2秒>", edit.getText().toString());
        assertEquals("12个字", ((TextView) a.findViewById(R.id.tv_number)).getText().toString());

        type(a, new String(new char[400]).replace('\0', '字'));
        assertEquals(300, edit.length());
        c.newIntent(new Intent(a, TtsActivity.class).putExtra("nickname", "小腾").putExtra("tts_name", "101001")
                .putExtra("platform", "tx").putExtra("avatar", ""));
        assertEquals(150, edit.length());
        assertEquals("小腾", ((TextView) a.findViewById(R.id.tv_anchor)).getText().toString());

        tap(a.findViewById(R.id.speed));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((SeekBar) sheet.findViewById(R.id.seek_bar)).setProgress(80);
        tap(sheet.findViewById(R.id.confirm));
        tap(a.findViewById(R.id.speed));
        assertEquals(80, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seek_bar)).getProgress());

        type(a, "");
        tap(a.findViewById(R.id.volume));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void preview_needsVipAndQuota() {
        signIn("13900000101");
        TtsActivity a = Robolectric.buildActivity(TtsActivity.class, tts("短语音")).setup().get();
        type(a, "今天天气很好");
        tap(a.findViewById(R.id.iv_play));
        assertEquals(MemberActivity.class.getName(), cls(started()));

        Vip.grantVip("13900000101", 30);
        int before = used();
        tap(a.findViewById(R.id.iv_play));
        waitFor(() -> used() == before + 6);

        tap(a.findViewById(R.id.speakers_layout));
        Intent anchors = started();
        assertEquals(AnchorActivity.class.getName(), cls(anchors));
        assertEquals("短语音", anchors.getStringExtra("voiceType"));
    }

    @Test
    public void shortSpeech_aliAndIflytek_openSettings_thenLoopNameAndPay() throws Exception {
        signIn("13900000102");
        Vip.grantVip("13900000102", 30);
        ActivityController<TtsActivity> c = Robolectric.buildActivity(TtsActivity.class, tts("短语音")).setup();
        TtsActivity a = c.get();
        type(a, "你好<0.5秒>世界");
        tap(a.findViewById(R.id.tv_right));
        waitToast("正在加载数据中，请稍后~");
        waitFor(TencentSpUtils::isIsSuccess);
        tap(a.findViewById(R.id.tv_right));
        Intent settings = started();
        assertEquals(SettingActivity.class.getName(), cls(settings));

        c.newIntent(new Intent(a, TtsActivity.class).putExtra("nickname", "小燕").putExtra("tts_name", "xiaoyan")
                .putExtra("platform", "xf").putExtra("avatar", ""));
        type(a, "讯飞合成");
        tap(a.findViewById(R.id.tv_right));
        Intent xf = started();
        assertEquals(SettingActivity.class.getName(), cls(xf));
        assertTrue(new File(Constants.TTS_AUDIO_TEMP).length() > 0);

        SettingActivity s = (SettingActivity) launch(settings);
        tap(s.findViewById(R.id.circNum_ll));
        assertEquals(View.VISIBLE, s.findViewById(R.id.compound_btn).getVisibility());
        tap(s.findViewById(R.id.tv_right));
        assertEquals("请先制作并试听~", ShadowToast.getTextOfLatestToast());
        long one = new File(((com.jalsator.texttospeechyuanli.entry.SettingEvent) settings.getSerializableExtra("bean"))
                .getAudioPath()).length();
        tap(s.findViewById(R.id.compound_btn));
        waitFor(() -> s.findViewById(R.id.compound_btn).getVisibility() == View.GONE);
        assertTrue(new File(Constants.TTS_DUB_WAV_CIRC_TEMP).length() > 2 * one);

        tap(s.findViewById(R.id.tv_right));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.name_et) != null);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.name_et)).setText("");
        tap(name.findViewById(R.id.ok));
        assertEquals("命名不能为空", ShadowToast.getTextOfLatestToast());
        new File(Constants.WORK_PATH).mkdirs();
        new File(Constants.WORK_PATH, "重名.mp3").createNewFile();
        ((EditText) name.findViewById(R.id.name_et)).setText("重 名");
        tap(name.findViewById(R.id.ok));
        assertEquals("命名重复，请重命名~", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.name_et)).setText("我的作品");
        tap(name.findViewById(R.id.ok));
        Intent pay = started();
        assertEquals(FeeDeductionActivity.class.getName(), cls(pay));
        PayAudioEvent bean = (PayAudioEvent) pay.getSerializableExtra("bean");
        assertEquals("我的作品", bean.getTitle());
        assertTrue(new File(Constants.TTS_DUB_TO_MP3_TEMP).length() > 0);
    }
}
