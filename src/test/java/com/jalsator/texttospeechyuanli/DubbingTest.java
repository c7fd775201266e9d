package com.jalsator.texttospeechyuanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.jalsator.texttospeechyuanli.activity.ChangeAnchorActivity;
import com.jalsator.texttospeechyuanli.activity.DialectAllTypeActivity;
import com.jalsator.texttospeechyuanli.activity.MemberActivity;
import com.jalsator.texttospeechyuanli.activity.MultilingualSelectAnchorActivity;
import com.jalsator.texttospeechyuanli.activity.MyVoiceOverActivity;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.Anchor;
import com.jalsator.texttospeechyuanli.greenDao.DbUtils;
import com.jalsator.texttospeechyuanli.greenDao.MyVoiceEntity;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.Vip;

/** Emotional, dialect, foreign-language and multi-person dubbing, and the voice-overs they make (J-A27-A39). */
@Config(qualifiers = "h2000dp")
public class DubbingTest extends AppTest {

    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Signs in, opens the app's main screen and taps the home grid's tile with that name; returns the screen. */
    private static Activity openTile(String phone, int name) {
        signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        row(main.findViewById(R.id.rcType), string(name)).performClick();
        idle();
        return launch(nextStarted());
    }

    /** The list row (child of a RecyclerView) that shows the text. */
    private static View row(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void tapRow(Activity screen, int list, int position) {
        RecyclerView view = screen.findViewById(list);
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static RecyclerView.Adapter<?> rows(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter();
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The latest toast's text; utilcode's ToastUtils draws it in its own view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message != null ? ((TextView) message).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types the text, taps generate and returns the screen the app opens next (the reply comes over the network). */
    private static Intent generate(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.ed_content)).setText(text);
        tap(screen, R.id.generate);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    private static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The chosen anchor handed back by a picker screen, as its caller receives it. */
    private static void pick(Activity caller, Intent picker, String anchorName) {
        Activity screen = launch(picker);
        waitFor(() -> !screen.findViewById(R.id.viewpage).toString().isEmpty() && hasText(screen, anchorName));
        row(screen.getWindow().getDecorView(), anchorName).findViewById(R.id.tv_use).performClick();
        idle();
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(picker, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + (v instanceof RecyclerView ? " items=" + ((RecyclerView) v).getAdapter().getItemCount() : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    private static boolean hasText(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static MyVoiceEntity lastWork() {
        List<MyVoiceEntity> works = DbUtils.getData();
        return works.get(works.size() - 1);
    }

    private static Anchor anchorOf(MyVoiceEntity work) {
        return GsonUtils.fromJson(work.getAnchor(), Anchor.class);
    }

    @Test
    public void emotional_rolesEmotionsPausesSettingsMusic_generateBehindTheGates_savesTheWork() {
        Activity screen = openTile("13800000271", R.string.emotional_anchor);
        waitFor(() -> rows(screen, R.id.rcEmo).getItemCount() > 0);
        assertEquals("通用女声", text(screen, R.id.tv_name));
        tapRow(screen, R.id.rcRole, 0);
        tapRow(screen, R.id.rcEmo, 2);
        assertEquals(DataSource.toDataSource("http://res.example/DubMaster/huoshan/other_BV001_streaming_sad.wav"), played.get(played.size() - 1));

        tap(screen, R.id.generate);
        assertEquals(string(R.string.please_input), toast());
        ((EditText) screen.findViewById(R.id.ed_content)).setText(new String(new char[301]).replace('\0', '长'));
        tap(screen, R.id.generate);
        assertEquals(string(R.string.characters_more), toast());
        assertEquals(screenOf(generate(screen, "你好")), MemberActivity.class.getName());

        ((EditText) screen.findViewById(R.id.ed_content)).setText("你好世界");
        ((EditText) screen.findViewById(R.id.ed_content)).setSelection(2);
        tap(screen, R.id.lin_anchor_pause);
        RecyclerView pauses = popup().getContentView().findViewById(R.id.recyclerView2);
        pauses.findViewHolderForAdapterPosition(3).itemView.performClick();
        popup().getContentView().findViewById(R.id.tv_determine).performClick();
        assertEquals("你好<1.0s>世界", text(screen, R.id.ed_content));
        tap(screen, R.id.lin_anchor_set);
        ((SeekBar) popup().getContentView().findViewById(R.id.seek3)).setProgress(80);
        popup().getContentView().findViewById(R.id.tv_determine).performClick();

        tap(screen, R.id.lin_anchor_back_music);
        Intent music = nextStarted();
        shadowOf(screen).receiveResult(music, 200, new Intent().putExtra("musicUrl", "http://api.ttsapp.example:8055/music/morning.mp3").putExtra("name", "晨光"));
        assertEquals("晨光", text(screen, R.id.tvMusicName));

        Vip.grantVip("13800000271", 30);
        Intent mine = generate(screen, text(screen, R.id.ed_content));
        MyVoiceEntity work = lastWork();
        Anchor anchor = anchorOf(work);
        assertEquals("你好<1.0s>世界", work.getEdText());
        assertEquals(80, anchor.getSpeed());
        assertEquals("sad", anchor.getStyle_name());
        assertTrue(anchor.isHaveBackMusic());
        assertFalse(work.getIsHandler());

        // The voice-over waits in the list until its details page mixes the music in; then it plays and pauses.
        Activity details = openWork(launch(mine), "你好<1.0s>世界");
        waitFor(() -> lastWork().getIsHandler());
        idle();
        assertTrue(details.findViewById(R.id.iv_complete).isSelected());
        assertTrue(lastWork().getAudioPath().startsWith(Constants.NEW_WORK_PATH));
        assertTrue(new File(lastWork().getAudioPath()).length() > 0);
        tap(details, R.id.iv_start);
        assertTrue(details.findViewById(R.id.iv_start).isSelected());
        tap(details, R.id.iv_start);
        assertFalse(details.findViewById(R.id.iv_start).isSelected());
    }

    /** Opens the voice-over that shows this text from the list of my voice-overs. */
    private static Activity openWork(Activity list, String text) {
        row(list.getWindow().getDecorView(), text).findViewById(R.id.tv_details).performClick();
        idle();
        return launch(nextStarted());
    }

    @Test
    public void changeAnchor_useNeedsLogin_thenMicrosoftWorkIsFetchedAndRedubbed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.linearLayout).performClick();
        idle();
        Activity screen = launch(nextStarted());
        waitFor(() -> rows(screen, R.id.rcEmo).getItemCount() > 0);
        tap(screen, R.id.tv_change);
        Intent change = nextStarted();
        assertEquals(ChangeAnchorActivity.class.getName(), screenOf(change));
        Activity picker = launch(change);
        waitFor(() -> hasText(picker, "晓晓"));
        row(picker.getWindow().getDecorView(), "晓晓").findViewById(R.id.tv_use).performClick();
        assertEquals(string(R.string.please_login_first), toast());
        assertFalse(picker.isFinishing());

        signIn("13800000281");
        pick(screen, change, "晓晓");
        assertEquals("晓晓", text(screen, R.id.tv_name));
        waitFor(() -> rows(screen, R.id.rcRole).getItemCount() == 3);
        tapRow(screen, R.id.rcRole, 1);
        tapRow(screen, R.id.rcEmo, 1);
        assertEquals(DataSource.toDataSource("http://res.example/DubMaster/weiruan/zh-CN-XiaoxiaoNeural_cheerful.wav"), played.get(played.size() - 1));
        Vip.grantVip("13800000281", 30);
        Intent mine = generate(screen, "今天天气很好");
        MyVoiceEntity work = lastWork();
        assertEquals(2, work.getType());
        assertEquals("Girl", anchorOf(work).getVoice());
        assertFalse(work.getIsHandler());

        // Its details page fetches the finished speech from Microsoft; then the text is dubbed again.
        Activity details = openWork(launch(mine), "今天天气很好");
        waitFor(() -> lastWork().getIsHandler());
        assertTrue(new File(lastWork().getAudioPath()).length() > 0);
        tap(details, R.id.tv_change);
        Activity again = launch(nextStarted());
        assertEquals("今天天气很好", text(again, R.id.ed_content));
        waitFor(() -> rows(again, R.id.rcEmo).getItemCount() > 0);
        assertEquals("通用女声", text(again, R.id.tv_name));
    }

    @Test
    public void dialect_freeTrialThenVip_pickAnotherDialect_thenListAndDeleteTheWorks() {
        Activity screen = openTile("13800000291", R.string.dialect_dubbing);
        waitFor(() -> rows(screen, R.id.rcRole).getItemCount() == 3);
        assertEquals("云希川", text(screen, R.id.tv_name));
        GeneralUtils.setFreeNum(1);
        assertEquals(MyVoiceOverActivity.class.getName(), screenOf(generate(screen, "你好")));
        assertEquals(0, GeneralUtils.getFreeNum());
        assertEquals(2, lastWork().getType());

        tap(screen, R.id.tv_change);
        Intent change = nextStarted();
        assertEquals(DialectAllTypeActivity.class.getName(), screenOf(change));
        pick(screen, change, "广西老表");
        assertEquals("广西老表", text(screen, R.id.tv_name));
        assertEquals(MemberActivity.class.getName(), screenOf(generate(screen, "吃了吗")));
        Vip.grantVip("13800000291", 30);
        Intent mine = generate(screen, "吃了吗");
        assertEquals(1, lastWork().getType());
        assertTrue(lastWork().getIsHandler());

        // My voice-overs, newest first; deleting asks first, and cancelling keeps the work.
        Activity list = launch(mine);
        assertEquals(2, rows(list, R.id.rc_voice).getItemCount());
        RecyclerView works = list.findViewById(R.id.rc_voice);
        assertEquals("广西老表", ((TextView) works.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText());
        row(works, "吃了吗").findViewById(R.id.iv_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, DbUtils.getData().size());
        row(works, "吃了吗").findViewById(R.id.iv_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("已删除", toast());
        assertEquals(1, rows(list, R.id.rc_voice).getItemCount());
        assertEquals("你好", DbUtils.getData().get(0).getEdText());
    }

    @Test
    public void multilingual_tooLongAndOffline_refused_thenPickAForeignAnchorAndGenerate() {
        Activity screen = openTile("13800000311", R.string.multilingual_dubbing);
        waitFor(() -> "Jenny".equals(text(screen, R.id.tv_name)));
        ((EditText) screen.findViewById(R.id.ed_content)).setText(new String(new char[2501]).replace('\0', 'a'));
        tap(screen, R.id.generate);
        assertEquals("您输入的字符过多", toast());
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        ((EditText) screen.findViewById(R.id.ed_content)).setText("Hello");
        tap(screen, R.id.generate);
        waitFor(() -> "网络异常~".equals(toast()));
        shadowOf(network).setActiveNetworkInfo(online);

        tap(screen, R.id.tv_change);
        Intent change = nextStarted();
        assertEquals(MultilingualSelectAnchorActivity.class.getName(), screenOf(change));
        pick(screen, change, "七海");
        assertEquals("七海", text(screen, R.id.tv_name));
        Vip.grantVip("13800000311", 30);
        assertEquals(MyVoiceOverActivity.class.getName(), screenOf(generate(screen, "こんにちは")));
        assertEquals("ja-JP-NanamiNeural", anchorOf(lastWork()).getCode());
        assertEquals(2, lastWork().getType());
    }

    @Test
    public void multiPerson_fromItsNewHomeTile_emptyLinesRefused_twoVoicesMakeOneDialogue() {
        Activity screen = openTile("13800000331", R.string.muilt_person_dubbing);
        waitFor(() -> rows(screen, R.id.rcEmo).getItemCount() == 7);
        tap(screen, R.id.tvDetermine);
        assertEquals(string(R.string.input_content_is_null), toast());
        ShadowToast.reset();
        tap(screen, R.id.generate);
        assertEquals(string(R.string.input_content_is_null), toast());

        ((EditText) screen.findViewById(R.id.ed_content)).setText("你好");
        tap(screen, R.id.tvDetermine);
        tapRow(screen, R.id.rcEmo, 4);
        assertEquals(DataSource.toDataSource("http://res.dubbing.example/DubMaster/weiruan/en-US-JennyNeural_def.wav"), played.get(played.size() - 1));
        ((EditText) screen.findViewById(R.id.ed_content)).setText("Hello there");
        tap(screen, R.id.tvDetermine);
        assertEquals(2, rows(screen, R.id.rcDialogue).getItemCount());
        assertEquals("13/2500", text(screen, R.id.tv_text_num));

        Vip.grantVip("13800000331", 30);
        assertEquals(MyVoiceOverActivity.class.getName(), screenOf(generate(screen, "")));
        assertTrue(screen.isFinishing());
        assertEquals(2, lastWork().getType());
        assertTrue(lastWork().getAudioId() != null);
    }
}
