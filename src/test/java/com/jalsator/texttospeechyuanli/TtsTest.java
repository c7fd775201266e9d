/*
 * Exercises the app's text-to-speech screens under Robolectric: text input and pause marks, anchor
 * choice, background music, short-speech synthesis with looping and naming, the preview quota, fee
 * deduction, long-speech download and sharing, and the dialect popups. The helpers near the top do
 * most of the work. tap clicks and then drains the main looper so posted work has run, started and
 * waitToast wait for asynchronous results, and row lays out a RecyclerView so its holders exist.
 * Tests pass state through files at Constants paths and through the signed-in user, so each test
 * checks the files it needs.
 */
package com.jalsator.texttospeechyuanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.jalsator.texttospeechyuanli.activity.AnchorActivity;
import com.jalsator.texttospeechyuanli.activity.AnchorListActivity;
import com.jalsator.texttospeechyuanli.activity.DialectActivity;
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
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tts.TencentSpUtils;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.google.gson.JsonParser;
import com.blankj.utilcode.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.Orders;
import stubserver.Vip;

/** Text to speech: typing, anchors, music, preview, synthesis, settings, payment and long speech. */
public class TtsTest extends AppTest {

    @Before
    public void playableMedia() {
        // Robolectric's MediaInfo takes a duration and a preparation delay, so every source
        // reports 3000 ms and prepares at once. Without this, previews and music playback would
        // have no media to play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * The voiceType extra picks short or long speech, and the tests check that this choice changes
     * the input limit, whether music is allowed and where synthesis goes.
     */
    private static Intent tts(String voiceType) {
        return new Intent(RuntimeEnvironment.getApplication(), TtsActivity.class).putExtra("voiceType", voiceType);
    }

    /**
     * setText replaces the whole text and moves the caret, so tests that insert marks set the
     * selection after calling this.
     */
    private static void type(Activity a, String text) {
        ((EditText) a.findViewById(R.id.editText)).setText(text);
    }

    private static void tap(View v) {
        // performClick runs the listener synchronously, but anything it posts, such as dialogs,
        // toasts or view updates, waits on the main looper.
        v.performClick();
        // Draining the looper here lets the caller assert on what the click started without
        // waiting again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app starts an activity and returns its intent. */
    private static Intent started() {
        // A lambda can't assign a local variable, so a one-element array carries the intent out of
        // the condition.
        Intent[] next = new Intent[1];
        // The assignment sits inside the condition, so the first non-null result of nextStarted is
        // the one kept and returned.
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    private static void waitToast(String text) {
        // Only the latest toast is compared, so a matching toast followed by any other toast
        // doesn't satisfy the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View row(RecyclerView list, int position, int id) {
        // A detached RecyclerView has no size and binds no holders. Width is fixed at 1080
        // exactly, and the raw 0 spec means UNSPECIFIED.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        // Laying out 4000 px tall binds every row that fits in that height; a position beyond them
        // has no holder, and the next line would throw.
        list.layout(0, 0, 1080, 4000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // Passing 0 as the id returns the whole row, which the pause popup test uses for a row
        // that has no child to tap.
        return id == 0 ? item : item.findViewById(id);
    }

    /** Characters of today's quota used so far, as the app's quota check reads them. */
    private static int used() {
        try {
            // Posts the app name as JSON to the quota endpoint with the app's own OkHttp client,
            // the same request the app's quota check makes.
            String reply = NetUtils.getOkHttpClient().newCall(new Request.Builder().url("http://query.example/app/user.getprocess")
                    .post(RequestBody.create(MediaType.parse("application/json"), GeneralUtils.getJson(
                            new String[]{"appname"}, new String[]{GeneralUtils.getAppName()}))).build()).execute().body().string();
            // Reads data.UsedNumber from the reply. For example, a preview of six characters
            // should raise it by exactly 6.
            return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("UsedNumber").getAsInt();
        } catch (Exception e) {
            // Any network or parse failure becomes an AssertionError, so a broken quota call fails
            // the test instead of returning a misleading count.
            throw new AssertionError(e);
        }
    }

    /** Waits for an ffmpeg render, giving a busy machine up to 30 s. */
    private static void render(BooleanSupplier done) {
        // Up to three rounds, each ending early once done holds or after 9000 ms by the wall
        // clock. That way one slow render isn't judged by a single wait.
        for (int i = 0; i < 3 && !done.getAsBoolean(); i++) {
            long step = System.currentTimeMillis() + 9_000;
            waitFor(() -> done.getAsBoolean() || System.currentTimeMillis() > step);
        }
        // The final check turns a render that is still unfinished into a failure with a clear
        // message.
        assertTrue("not rendered within 27 s", done.getAsBoolean());
    }

    /** In TtsMusicActivity: previews the catalogue's track, then uses it (it downloads); returns the result. */
    private static Intent pickMusic(Intent pick) {
        // Emptying the music folder means the use tap must download the track again, so file
        // checks after a pick see a fresh download.
        FileUtils.deleteAllInDir(Constants.BG_MUSIC_PATH);
        TtsMusicActivity music = (TtsMusicActivity) launch(pick);
        RecyclerView tracks = music.findViewById(R.id.more_list);
        // The catalogue is expected to offer exactly one track; the rows are read only after the
        // adapter reports it.
        waitFor(() -> tracks.getAdapter().getItemCount() == 1);
        // The track is previewed first and then chosen, which matches the order a user follows on
        // this screen.
        tap(row(tracks, 0, R.id.play_iv));
        tap(row(tracks, 0, R.id.use_tv));
        // The picker finishes itself after setting its result, so the result is only read once
        // isFinishing is true.
        waitFor(music::isFinishing);
        // The screen returns 200 as its result code, not RESULT_OK, and callers pass the same 200
        // back through receiveResult.
        assertEquals(200, shadowOf(music).getResultCode());
        return shadowOf(music).getResultIntent();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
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
        // Putting the caret after the two characters makes both pause marks append at the end.
        edit.setSelection(2);
        tap(a.findViewById(R.id.pause_half));
        tap(a.findViewById(R.id.pause_2s));
        // Each pause button inserts its mark as literal text at the caret.
        assertEquals("你好<0.5秒><2秒>", edit.getText().toString());
        // The counter counts raw characters, marks included: 2 for the two characters, 6 for the
        // half-second mark and 4 for the two-second mark, 12 in all.
        assertEquals("12个字", text(a, R.id.tv_number));
        // a character before the marks goes alone; a mark's last character takes the whole mark
        edit.getText().delete(1, 2);
        assertEquals("你<0.5秒><2秒>", edit.getText().toString());
        // Index 6 is the closing bracket of the half-second mark in the shortened text, so this
        // single-character delete removes that whole mark.
        edit.getText().delete(6, 7);
        assertEquals("你<2秒>", edit.getText().toString());

        // Builds 400 identical characters by replacing the NULs of a new char array. Short speech
        // keeps only the first 300.
        type(a, new String(new char[400]).replace('\0', '字'));
        assertEquals(300, edit.length());
        // Switching to a Tencent anchor through onNewIntent lowers the limit, and the text already
        // typed is cut from 300 to 150 characters.
        c.newIntent(new Intent(a, TtsActivity.class).putExtra("nickname", "小腾").putExtra("tts_name", "101001")
                .putExtra("platform", "tx").putExtra("avatar", ""));
        assertEquals(150, edit.length());
        assertEquals("小腾", text(a, R.id.tv_anchor));

        tap(a.findViewById(R.id.speed));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((SeekBar) sheet.findViewById(R.id.seek_bar)).setProgress(80);
        tap(sheet.findViewById(R.id.confirm));
        tap(a.findViewById(R.id.speed));
        // Reopening the speed sheet builds a new dialog, which should still show the confirmed 80.
        assertEquals(80, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seek_bar)).getProgress());

        type(a, "");
        tap(a.findViewById(R.id.volume));
        // Confirming a sheet with empty text gives the empty-text toast instead of starting
        // anything.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void preview_needsVipAndQuota() {
        signIn("13900000101");
        TtsActivity a = Robolectric.buildActivity(TtsActivity.class, tts("短语音")).setup().get();
        type(a, "今天天气很好");
        // A signed-in user without VIP is sent to MemberActivity when trying to preview.
        tap(a.findViewById(R.id.iv_play));
        assertEquals(MemberActivity.class.getName(), cls(started()));

        Vip.grantVip("13900000101", 30);
        // The quota is read before the second preview so the check can measure this preview alone.
        int before = used();
        tap(a.findViewById(R.id.iv_play));
        // The six characters typed raise the used count by 6, which shows that a preview spends
        // quota per character.
        waitFor(() -> used() == before + 6);
    }

    @Test
    public void shortSpeech_aliAndIflytek_openSettings_thenLoopNameAndPay() throws Exception {
        signIn("13900000102");
        Vip.grantVip("13900000102", 30);
        ActivityController<TtsActivity> c = Robolectric.buildActivity(TtsActivity.class, tts("短语音")).setup();
        TtsActivity a = c.get();
        type(a, "你好<0.5秒>世界");
        // The first tap, made before Tencent's parameters are ready, shows the loading toast, and
        // the second tap goes on to synthesis.
        tap(a.findViewById(R.id.tv_right));
        waitToast("正在加载数据中，请稍后~");
        waitFor(TencentSpUtils::isIsSuccess);
        tap(a.findViewById(R.id.tv_right));
        Intent settings = started();
        assertEquals(SettingActivity.class.getName(), cls(settings));

        // Switches the same screen to an iFlytek anchor, whose synthesis writes the temp audio
        // file before opening settings.
        c.newIntent(new Intent(a, TtsActivity.class).putExtra("nickname", "小燕").putExtra("tts_name", "xiaoyan")
                .putExtra("platform", "xf").putExtra("avatar", ""));
        type(a, "讯飞合成");
        tap(a.findViewById(R.id.tv_right));
        Intent xf = started();
        assertEquals(SettingActivity.class.getName(), cls(xf));
        assertTrue(new File(Constants.TTS_AUDIO_TEMP).length() > 0);

        // The settings screen is opened from the first intent, so the audio it works on comes from
        // that anchor.
        SettingActivity s = (SettingActivity) launch(settings);
        tap(s.findViewById(R.id.choiceMusic_ll));
        Intent pick = started();
        Intent chosen = pickMusic(pick);
        // Delivers the picker's result as if the settings screen had asked for it with the pick
        // intent.
        shadowOf(s).receiveResult(pick, 200, chosen);
        assertEquals(chosen.getStringExtra("name"), text(s, R.id.music_name_tv));
        shadowOf(s).receiveResult(pick, 200, chosen); // the same track chosen again stays on
        assertEquals(chosen.getStringExtra("name"), text(s, R.id.music_name_tv));
        // Turning on looping shows the compound button; saving before compounding only gives a
        // toast.
        tap(s.findViewById(R.id.circNum_ll));
        assertEquals(View.VISIBLE, s.findViewById(R.id.compound_btn).getVisibility());
        tap(s.findViewById(R.id.tv_right));
        assertEquals("请先制作并试听~", ShadowToast.getTextOfLatestToast());
        // The length of the single synthesized audio is the baseline the looped file is compared
        // against.
        long one = new File(((com.jalsator.texttospeechyuanli.entry.SettingEvent) settings.getSerializableExtra("bean"))
                .getAudioPath()).length();
        // Deleting the background music temp file proves that the render below writes it again.
        new File(Constants.TTS_DUB_BGM_TEMP).delete();
        tap(s.findViewById(R.id.compound_btn));
        // The compound button hides once the render is done, and render waits for that.
        render(() -> s.findViewById(R.id.compound_btn).getVisibility() == View.GONE);
        // With looping on, the output is longer than two copies of the single audio.
        assertTrue(new File(Constants.TTS_DUB_WAV_CIRC_TEMP).length() > 2 * one);
        assertTrue(new File(Constants.TTS_DUB_BGM_TEMP).length() > 0);

        tap(s.findViewById(R.id.tv_right));
        // The naming dialog appears asynchronously after the save tap, so the test waits for its
        // field.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.name_et) != null);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.name_et)).setText("");
        tap(name.findViewById(R.id.ok));
        assertEquals("命名不能为空", ShadowToast.getTextOfLatestToast());
        new File(Constants.WORK_PATH).mkdirs();
        // An existing work file named with no space makes the next name count as a duplicate.
        new File(Constants.WORK_PATH, "重名.mp3").createNewFile();
        ((EditText) name.findViewById(R.id.name_et)).setText("重 名");
        tap(name.findViewById(R.id.ok));
        assertEquals("命名重复，请重命名~", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.name_et)).setText("我的作品");
        // A valid name goes on to FeeDeductionActivity, carrying the title in a PayAudioEvent and
        // having written the mp3 temp file.
        tap(name.findViewById(R.id.ok));
        Intent pay = started();
        assertEquals(FeeDeductionActivity.class.getName(), cls(pay));
        PayAudioEvent bean = (PayAudioEvent) pay.getSerializableExtra("bean");
        assertEquals("我的作品", bean.getTitle());
        assertTrue(new File(Constants.TTS_DUB_TO_MP3_TEMP).length() > 0);
    }

    private static void tencentReady(TtsActivity a) {
        // Taps only while Tencent's parameters aren't loaded; tapping when they are ready would
        // start synthesis instead.
        if (!TencentSpUtils.isIsSuccess()) {
            tap(a.findViewById(R.id.tv_right));
            waitFor(TencentSpUtils::isIsSuccess);
        }
    }

    @Test
    public void anchors_byCategory_returnToTts_andTencentList() {
        ActivityController<TtsActivity> c = Robolectric.buildActivity(TtsActivity.class, tts("短语音")).setup();
        tap(c.get().findViewById(R.id.speakers_layout));
        AnchorActivity anchors = (AnchorActivity) launch(started());
        TabLayout tabs = anchors.findViewById(R.id.tabLayout);
        // Category tabs arrive from the network, so the test waits for all three before reading
        // the second one.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("新闻", tabs.getTabAt(1).getText().toString());
        RecyclerView hosts = anchors.findViewById(R.id.recyclerView);
        waitFor(() -> hosts.getAdapter() != null && hosts.getAdapter().getItemCount() == 2);
        // Tapping use on the second host sends an intent back to TtsActivity carrying the nickname
        // and platform.
        tap(row(hosts, 1, R.id.tv_use));
        Intent use = started();
        assertEquals("小刚", use.getStringExtra("nickname"));
        assertEquals("ali", use.getStringExtra("platform"));
        // Delivering that intent to the live screen with onNewIntent updates the anchor label.
        c.newIntent(use);
        assertEquals("小刚", text(c.get(), R.id.tv_anchor));

        // The Tencent list stands alone, and its use row reports the tencentts platform.
        AnchorListActivity tx = Robolectric.buildActivity(AnchorListActivity.class).setup().get();
        RecyclerView list = tx.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        tap(row(list, 0, R.id.tv_audition));
        tap(row(list, 2, R.id.tv_use));
        Intent txUse = started();
        assertEquals("智云", txUse.getStringExtra("nickname"));
        assertEquals("tencentts", txUse.getStringExtra("platform"));
    }

    @Test
    public void music_refusedForLongSpeech_chosenOrNoneForShort() {
        TtsActivity lng = Robolectric.buildActivity(TtsActivity.class, tts("长语音")).setup().get();
        // Long speech refuses background music, showing a toast before anything else is checked.
        tap(lng.findViewById(R.id.music));
        assertEquals("长语音不支持添加背景音乐", ShadowToast.getTextOfLatestToast());

        TtsActivity a = Robolectric.buildActivity(TtsActivity.class, tts("短语音")).setup().get();
        tap(a.findViewById(R.id.music));
        // Short speech with no text shows the empty-text toast before the picker opens.
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        type(a, "配乐朗读");
        tap(a.findViewById(R.id.music));
        Intent pick = started();
        Intent chosen = pickMusic(pick);
        assertTrue(chosen.getStringExtra("musicUrl").contains("/music/"));
        // The regex strips everything up to the last slash, leaving the file name the download was
        // saved under in the music folder.
        assertTrue(new File(Constants.BG_MUSIC_PATH, chosen.getStringExtra("musicUrl").replaceAll(".*/", "")).length() > 10000);
        shadowOf(a).receiveResult(pick, 200, chosen);
        assertEquals(chosen.getStringExtra("name"), text(a, R.id.music));

        TtsMusicActivity none = (TtsMusicActivity) launch(pick);
        // The right-hand button in the picker returns an empty musicUrl, meaning no music.
        tap(none.findViewById(R.id.tv_right));
        assertEquals("", shadowOf(none).getResultIntent().getStringExtra("musicUrl"));
        shadowOf(a).receiveResult(pick, 200, shadowOf(none).getResultIntent());
        // Receiving an empty choice puts the button's label back to its default.
        assertEquals("背景音乐", text(a, R.id.music));
    }

    @Test
    public void longSpeech_paidSynthesis_listedDownloadedShared() throws Exception {
        signIn("13900000103");
        Vip.grantVip("13900000103", 30);
        TtsActivity a = Robolectric.buildActivity(TtsActivity.class, tts("长语音")).setup().get();
        type(a, "这是一段很长的文字<1秒>要合成");
        // Long speech needs Tencent's parameters too, so they are loaded before the tap that
        // synthesizes.
        tencentReady(a);
        tap(a.findViewById(R.id.tv_right));
        Intent fee = started();
        assertEquals(FeeDeductionActivity.class.getName(), cls(fee));
        // The fee screen is given the anchor name, here the default aiyuan, because no anchor was
        // picked.
        assertEquals("aiyuan", fee.getStringExtra("ttsName"));
        Activity pay = launch(fee);
        // No recharge records yet: the screen opens RechargeActivity; the VIP reply labels the button "保存".
        assertEquals(RechargeActivity.class.getName(), cls(started()));
        waitFor(() -> "保存".equals(text(pay, R.id.btn_pay)));
        tap(pay.findViewById(R.id.btn_pay));
        Intent listIntent = started();
        assertEquals(LongSpeechListActivity.class.getName(), cls(listIntent));
        assertEquals("请在我的页面-长语音查看文件", ShadowToast.getTextOfLatestToast());

        Activity list = launch(listIntent);
        RecyclerView files = list.findViewById(R.id.recyclerView);
        // While the list has no adapter, each check taps refresh, so the server's record is
        // fetched again until one row shows.
        waitFor(() -> {
            if (files.getAdapter() == null) {
                list.findViewById(R.id.tv_checkRefresh).performClick();
            }
            return files.getAdapter() != null && files.getAdapter().getItemCount() == 1;
        });
        tap(row(files, 0, R.id.btn_share));
        // Sharing a file that isn't downloaded yet only shows a toast.
        assertEquals("请先下载", ShadowToast.getTextOfLatestToast());
        // A server error is no download: the dialog closes and the next tap fetches the file.
        failOnce(NetUtils.createService(ApiService.class, "http://res.ttsapp.example/").getLongSpeechListData("13900000103",
                GeneralUtils.getAppName()).execute().body().getData().get(0).getFilepath(), 500);
        // The first download hits the 500 set up just above, shows the network error toast and
        // must not mark the file as downloaded.
        tap(row(files, 0, R.id.btn_download));
        waitToast("网络异常~");
        // The progress dialog must be gone before the next tap, or the tap would land behind it.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        tap(row(files, 0, R.id.btn_download));
        waitToast("下载成功");
        // A third download tap sees the local file and only reports it as already downloaded.
        tap(row(files, 0, R.id.btn_download));
        assertEquals("已下载", ShadowToast.getTextOfLatestToast());
        tap(row(files, 0, R.id.btn_share));
        // Sharing opens a chooser, so the stream is read from the wrapped intent under
        // EXTRA_INTENT.
        Uri stream = started().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.jalsator.texttospeechyuanli.fileprovider", stream.getAuthority());
        // The content URI must resolve through the app's FileProvider to the downloaded bytes.
        assertTrue(list.getContentResolver().openInputStream(stream).readAllBytes().length > 1000);
    }

    private static Intent fee(int chars) {
        // Builds a fee screen for a short-speech work; chars is passed as the fourth argument of
        // PayAudioEvent, and it sets the price.
        return new Intent(RuntimeEnvironment.getApplication(), FeeDeductionActivity.class).putExtra("voiceType", "短语音")
                .putExtra("bean", new PayAudioEvent("付费作品", 0, "小云", chars, "一二三"));
    }

    @Test
    public void fee_needsVipOrBalance_chargesThenSavesTheWork() throws Exception {
        String user = "13900000104";
        signIn(user);
        // 2048 zero bytes stand in the mp3 temp file, and a successful payment must copy all of
        // them into the work folder.
        Files.write(new File(Constants.TTS_DUB_TO_MP3_TEMP).toPath(), new byte[2048]);
        // With no balance and no VIP, the screen opens RechargeActivity as soon as it launches.
        Activity first = launch(fee(120));
        assertEquals(RechargeActivity.class.getName(), cls(started()));
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper is drained, nothing else has been started, so recharge is opened only
        // once.
        assertEquals(null, nextStarted());
        tap(first.findViewById(R.id.btn_pay));
        waitToast("扣费失败，请重试");
        assertEquals(null, nextStarted());

        // Creates a 10 order for the user and then marks every order paid, which gives the balance
        // of 10.0 read below.
        NetUtils.getOkHttpClient().newCall(new Request.Builder().url("http://api.payorder.example:8055/WeChat_NewTxtToVoice/CreateOrder?UserId="
                + user + "&price=10").build()).execute().close();
        Orders.payAll(user);
        Activity dear = launch(fee(1200));
        // 1200 characters cost 12.0, which is more than the 10.0 balance, so paying sends the user
        // to MemberActivity.
        waitFor(() -> "12.0元".equals(text(dear, R.id.order_money)));
        tap(dear.findViewById(R.id.btn_pay));
        assertEquals(MemberActivity.class.getName(), cls(started()));
        assertEquals("请开通会员", ShadowToast.getTextOfLatestToast());

        Activity pay = launch(fee(120));
        waitFor(() -> "10.0元".equals(text(pay, R.id.tv_balance)));
        // 120 characters cost 2.0, which the 10.0 balance covers.
        assertEquals("2.0元", text(pay, R.id.order_money));
        tap(pay.findViewById(R.id.tv_right));
        // The right-hand button opens a screen that shows the same balance.
        assertTrue(text(launch(started()), R.id.tv_balance).startsWith("可用余额：10.0"));
        tap(pay.findViewById(R.id.btn_pay));
        assertEquals(WorkActivity.class.getName(), cls(started()));
        // Paying saves the temp mp3 under the work title, keeping all 2048 bytes.
        assertEquals(2048, new File(Constants.WORK_PATH, "付费作品.mp3").length());
        Activity after = launch(fee(120));
        // The balance drops from 10.0 to 8.0, which is the 2.0 charge.
        waitFor(() -> "8.0元".equals(text(after, R.id.tv_balance)));
    }

    @Test
    public void pauseAndVoicePopups_reportTheChoice() {
        DialectActivity d = Robolectric.buildActivity(DialectActivity.class).setup().get();
        EditText text = d.findViewById(R.id.ed_content);
        text.setText("你好");
        text.setSelection(2);
        tap(d.findViewById(R.id.lin_anchor_pause));
        View pauses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 3 of the pause list is tapped as a whole row, since the id passed is 0.
        tap(row(pauses.findViewById(R.id.recyclerView2), 3, 0));
        tap(pauses.findViewById(R.id.tv_determine));
        // Confirming inserts the chosen pause at the caret, here after the two characters.
        assertEquals("你好<1.0s>", text.getText().toString());
        // The dimmed window returns to full alpha once the popup closes.
        assertEquals(1.0f, d.getWindow().getAttributes().alpha, 0);

        tap(d.findViewById(R.id.lin_anchor_set));
        View voice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((SeekBar) voice.findViewById(R.id.seek2)).setProgress(60);
        // The label beside the seek bar follows its progress as it changes.
        assertEquals("60", ((TextView) voice.findViewById(R.id.tv_num2)).getText().toString());
        tap(voice.findViewById(R.id.tv_determine));
        tap(d.findViewById(R.id.lin_anchor_set));
        View again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A reopened voice popup keeps the confirmed 60.
        assertEquals(60, ((SeekBar) again.findViewById(R.id.seek2)).getProgress());
    }
}
