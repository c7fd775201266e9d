/*
 * Drives the dubbing screens reached from the home grid. Each test signs in, taps a tile, launches
 * the started intent as Android would, types text and taps generate, then checks toasts, the next
 * started screen and the work saved through DbUtils. A media info provider records every data
 * source a player is given and prepares it after 100 ms of looper time, so previews are asserted
 * by URL and play states by looper time. Anchor pickers run as their own activities, and their
 * result is handed back with receiveResult. generate waits up to 10 s for the next started intent,
 * which marks the server's reply.
 */
package com.jalsator.texttospeechyuanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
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
import com.jalsator.texttospeechyuanli.tool.sms.BindingPhoneActivity;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Accounts;
import stubserver.Anchors;
import stubserver.StubServer;
import stubserver.Vip;

/** Emotional, dialect, foreign-language and multi-person dubbing, and the voice-overs they make. */
@Config(qualifiers = "h2000dp")
public class DubbingTest extends AppTest {

    /**
     * Data sources in the order players asked for them; assertPreviewed compares against the last
     * one.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        // The provider runs for every data source a MediaPlayer is given, so both previews and
        // playback are recorded.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(2000, 100); // prepared 100 ms (looper clock) after it is asked
        });
        // Storage permissions are granted before each test, as a user would allow them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The app's main screen, whose first tab holds the home grid of dubbing tiles. */
    private static View home() {
        // Each call builds a new MainActivity that is not tracked in any list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main.getWindow().getDecorView();
    }

    /** Signs in, taps the home grid's tile with that name and returns the screen it opens. */
    private static Activity openTile(String user, int name) {
        // The tile is found by its string as text within the home grid's list, and the intent it
        // starts is launched as its own activity.
        signIn(user);
        tap(row(home(), string(name)));
        return launch(nextStarted());
    }

    /** The list row (child of a RecyclerView) that shows the text, or null. */
    private static View row(View root, String text) {
        // findViewsWithText matches views whose text contains the string. Each match climbs to the
        // direct child of its nearest RecyclerView, and matches outside any list are skipped.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            if (view.getParent() instanceof RecyclerView) {
                return view;
            }
        }
        return null;
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    private static void tapRow(Activity screen, int list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // must be on screen.
        tap(((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView);
    }

    private static int rows(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.ed_content)).setText(text);
    }

    /** The latest toast's text; utilcode's ToastUtils draws it in its own view. */
    private static String toast() {
        // Reads the message view inside the toast's own view, and falls back to ShadowToast's text
        // when there is no such view.
        return text(ShadowToast.getLatestToast());
    }

    private static String text(Toast toast) {
        View message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message != null ? ((TextView) message).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static View popup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    private void assertPreviewed(String url) {
        // DataSource equality compares the source built from the URL with the one the player was
        // given.
        assertEquals(DataSource.toDataSource(url), played.get(played.size() - 1));
    }

    /** Types the text, taps generate and returns the screen the app opens next (replies come over the network). */
    private static Intent generate(Activity screen, String text) {
        // Waiting on nextStarted also consumes the intent; the loop ends on the first non-null
        // one.
        type(screen, text);
        tap(screen, R.id.generate);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    private static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Taps "use" on the anchor in the picker screen the caller opened, and hands the caller the picker's result. */
    private static void pick(Activity caller, Intent picker, String anchorName) {
        // The caller must already have started the picker intent. The picker is launched, its row
        // is awaited and tapped, and its finish result is handed to the caller.
        Activity screen = launch(picker);
        waitFor(() -> row(screen.getWindow().getDecorView(), anchorName) != null);
        tap(row(screen.getWindow().getDecorView(), anchorName).findViewById(R.id.tv_use));
        assertTrue(screen.isFinishing());
        // receiveResult delivers the picker's result code and intent to the caller's
        // onActivityResult as if the picker had finished.
        shadowOf(caller).receiveResult(picker, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** Opens the voice-over that shows this text from the list of my voice-overs. */
    private static Activity openWork(Activity list, String text) {
        // The row's tv_details opens the work's details page, which is launched from the intent it
        // starts.
        tap(row(list.getWindow().getDecorView(), text).findViewById(R.id.tv_details));
        return launch(nextStarted());
    }

    private static MyVoiceEntity lastWork() {
        // Works come from the database in stored order, so the last one is the newest; an empty
        // list throws.
        List<MyVoiceEntity> works = DbUtils.getData();
        return works.get(works.size() - 1);
    }

    private static Anchor anchorOf(MyVoiceEntity work) {
        // A work stores its anchor as JSON text.
        return GsonUtils.fromJson(work.getAnchor(), Anchor.class);
    }

    /**
     * Generate is refused on empty text, on 301 characters and without VIP, where MemberActivity
     * opens instead. With VIP, the pause mark, speed and music all end up in the saved work.
     */
    @Test
    public void emotional_rolesEmotionsPausesSettingsMusic_generateBehindTheGates_savesTheWork() {
        Activity screen = openTile("13800000271", R.string.emotional_anchor);
        waitFor(() -> rows(screen, R.id.rcEmo) > 0);
        assertEquals("通用女声", text(screen, R.id.tv_name));
        // Role 0 followed by emotion row 2 selects the sad style and plays its preview.
        tapRow(screen, R.id.rcRole, 0);
        tapRow(screen, R.id.rcEmo, 2);
        assertPreviewed("http://res.example/DubMaster/huoshan/other_BV001_streaming_sad.wav");

        tap(screen, R.id.generate);
        assertEquals(string(R.string.please_input), toast());
        type(screen, "长".repeat(301));
        tap(screen, R.id.generate);
        assertEquals(string(R.string.characters_more), toast());
        assertEquals(MemberActivity.class.getName(), screenOf(generate(screen, "你好")));

        type(screen, "你好世界");
        ((EditText) screen.findViewById(R.id.ed_content)).setSelection(2);
        tap(screen, R.id.lin_anchor_pause);
        tap(((RecyclerView) popup(R.id.recyclerView2)).findViewHolderForAdapterPosition(3).itemView);
        tap(popup(R.id.tv_determine));
        assertEquals("你好<1.0s>世界", text(screen, R.id.ed_content));
        tap(screen, R.id.lin_anchor_set);
        ((SeekBar) popup(R.id.seek3)).setProgress(80);
        tap(popup(R.id.tv_determine));
        tap(screen, R.id.lin_anchor_back_music);
        // The music picker's result is delivered directly, with result code 200 and the music's
        // URL and name.
        shadowOf(screen).receiveResult(nextStarted(), 200, new Intent()
                .putExtra("musicUrl", "http://api.ttsapp.example:8055/music/morning.mp3").putExtra("name", "晨光"));
        assertEquals("晨光", text(screen, R.id.tvMusicName));

        Vip.grantVip("13800000271", 30);
        // Generating the text now on screen, pause mark included, saves a work that is not yet
        // handled, because its music has still to be mixed.
        Intent mine = generate(screen, text(screen, R.id.ed_content));
        MyVoiceEntity work = lastWork();
        assertEquals("你好<1.0s>世界", work.getEdText());
        assertEquals(80, anchorOf(work).getSpeed());
        assertEquals("sad", anchorOf(work).getStyle_name());
        assertTrue(anchorOf(work).isHaveBackMusic());
        assertFalse(work.getIsHandler());

        // The voice-over waits in the list until its details page mixes the music in; then it plays and pauses.
        Activity details = openWork(launch(mine), "你好<1.0s>世界");
        // the mix finishes on ffmpeg's thread, which saves the work, then marks the page complete
        waitFor(() -> lastWork().getIsHandler() && details.findViewById(R.id.iv_complete).isSelected());
        // The mixed file is written under NEW_WORK_PATH and is not empty.
        assertTrue(lastWork().getAudioPath().startsWith(Constants.NEW_WORK_PATH));
        assertTrue(new File(lastWork().getAudioPath()).length() > 0);
        // The first tap comes before the 100 ms preparation has finished, so it only shows the
        // buffering toast. After idleFor(100 ms) a tap starts playback and the next one pauses,
        // toggling the selected state.
        tap(details, R.id.iv_start);
        assertEquals("正在缓冲，请稍后", toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(details, R.id.iv_start);
        assertTrue(details.findViewById(R.id.iv_start).isSelected());
        tap(details, R.id.iv_start);
        assertFalse(details.findViewById(R.id.iv_start).isSelected());
    }

    /**
     * Logged out, the emotional tile is refused. The same screen opened through another entry
     * still lets the anchor picker refuse a choice.
     */
    @Test
    public void changeAnchor_loginAndPhoneGates_thenMicrosoftWorkIsFetchedAndRedubbed() {
        View home = home();
        tap(row(home, string(R.string.emotional_anchor)));
        assertEquals(string(R.string.please_login_first), toast());
        assertNull(nextStarted());
        // linearLayout on the home screen opens the emotional screen without the login check the
        // tile makes.
        tap(home.findViewById(R.id.linearLayout));
        Activity screen = launch(nextStarted());
        waitFor(() -> rows(screen, R.id.rcEmo) > 0);
        tap(screen, R.id.tv_change);
        Intent change = nextStarted();
        assertEquals(ChangeAnchorActivity.class.getName(), screenOf(change));
        Activity picker = launch(change);
        waitFor(() -> row(picker.getWindow().getDecorView(), "晓晓") != null);
        tap(row(picker.getWindow().getDecorView(), "晓晓").findViewById(R.id.tv_use));
        assertEquals(string(R.string.please_login_first), toast());
        // A refused picker stays open.
        assertFalse(picker.isFinishing());

        // dubber281 is not a phone number, so generating later sends the user to the binding
        // screen.
        signIn("dubber281");
        pick(screen, change, "晓晓");
        assertEquals("晓晓", text(screen, R.id.tv_name));
        // The chosen anchor has three roles; role 1 with emotion 1 previews the cheerful style.
        waitFor(() -> rows(screen, R.id.rcRole) == 3);
        tapRow(screen, R.id.rcRole, 1);
        tapRow(screen, R.id.rcEmo, 1);
        assertPreviewed("http://res.example/DubMaster/weiruan/zh-CN-XiaoxiaoNeural_cheerful.wav");
        Vip.grantVip("dubber281", 30);
        // An account that is not a phone number binds one first; the dubbing then goes on.
        Intent bind = generate(screen, "今天天气很好");
        assertEquals(BindingPhoneActivity.class.getName(), screenOf(bind));
        Activity binding = launch(bind);
        ((EditText) binding.findViewById(R.id.et_phone)).setText("13800000281");
        tap(binding, R.id.tv_sendCode);
        // Waiting for both the issued code and the toast ensures the code exists before it is
        // typed.
        waitFor(() -> Accounts.smsCode("13800000281") != null && "验证码已发送".equals(toast()));
        ((EditText) binding.findViewById(R.id.et_code)).setText(Accounts.smsCode("13800000281"));
        tap(binding, R.id.btn_bind);
        Intent[] mine = new Intent[1];
        // After binding, the dubbing continues and starts my voice-overs; that intent is kept to
        // open the list below.
        waitFor(() -> (mine[0] = nextStarted()) != null);
        MyVoiceEntity work = lastWork();
        // The saved work has type 2 and voice Girl, and is not handled until its details page
        // fetches the speech.
        assertEquals(2, work.getType());
        assertEquals("Girl", anchorOf(work).getVoice());
        assertFalse(work.getIsHandler());

        // Its details page fetches the finished speech from Microsoft, here a job that reports a speech of over 214 s in
        // 100 ns ticks; then the text is dubbed again.
        String job = "/api/texttospeech/3.1/batchsynthesis/" + lastWork().getAudioId();
        StubServer.route(job, req -> StubServer.Reply.json("{\"status\":\"Succeeded\",\"outputs\":{\"result\":"
                + "\"http://tts.microsoft.example" + job + "/result.mp3\"},\"properties\":{\"durationInTicks\":2500000000}}"));
        Activity details = openWork(launch(mine[0]), "今天天气很好");
        waitFor(() -> lastWork().getIsHandler());
        assertTrue(new File(lastWork().getAudioPath()).length() > 0);
        // tv_change on the details page reopens the emotional screen with the work's text and the
        // default anchor.
        tap(details, R.id.tv_change);
        Activity again = launch(nextStarted());
        assertEquals("今天天气很好", text(again, R.id.ed_content));
        waitFor(() -> rows(again, R.id.rcEmo) > 0);
        assertEquals("通用女声", text(again, R.id.tv_name));
    }

    /**
     * One free use lets a user without VIP generate once and counts down to zero. After that,
     * generate opens MemberActivity until VIP is granted.
     */
    @Test
    public void dialect_freeTrialThenVip_pickAnotherDialect_thenListAndDeleteTheWorks() {
        Activity screen = openTile("13800000291", R.string.dialect_dubbing);
        waitFor(() -> rows(screen, R.id.rcRole) == 3);
        assertEquals("云希川", text(screen, R.id.tv_name));
        // Counted first, so the list assertions below are relative to the works already stored.
        int before = DbUtils.getData().size();
        GeneralUtils.setFreeNum(1);
        assertEquals(MyVoiceOverActivity.class.getName(), screenOf(generate(screen, "你好")));
        assertEquals(0, GeneralUtils.getFreeNum());
        // The free generation is stored as type 2, while the VIP one below is type 1 and already
        // handled.
        assertEquals(2, lastWork().getType());

        tap(screen, R.id.tv_change);
        Intent change = nextStarted();
        assertEquals(DialectAllTypeActivity.class.getName(), screenOf(change));
        pick(screen, change, "广西老表");
        assertEquals("广西老表", text(screen, R.id.tv_name));
        type(screen, "长".repeat(301));
        tap(screen, R.id.generate);
        assertEquals("您输入的字符过多", toast());
        assertEquals(MemberActivity.class.getName(), screenOf(generate(screen, "吃了吗")));
        Vip.grantVip("13800000291", 30);
        Intent mine = generate(screen, "吃了吗");
        assertEquals(1, lastWork().getType());
        assertTrue(lastWork().getIsHandler());

        // My voice-overs, newest first; deleting asks first, and cancelling keeps the work.
        Activity list = launch(mine);
        RecyclerView works = list.findViewById(R.id.rc_voice);
        // Both new works sit on top of the earlier ones; child 0, the newest, is the 广西老表 work.
        assertEquals(before + 2, works.getAdapter().getItemCount());
        assertEquals("广西老表", ((TextView) works.getChildAt(0).findViewById(R.id.tv_name)).getText());
        tap(row(works, "吃了吗").findViewById(R.id.iv_del));
        // Cancelling the confirmation keeps the work. Confirming deletes it from both the list and
        // the database, leaving the free 你好 work last.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(before + 2, DbUtils.getData().size());
        tap(row(works, "吃了吗").findViewById(R.id.iv_del));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("已删除", toast());
        assertEquals(before + 1, works.getAdapter().getItemCount());
        assertEquals("你好", lastWork().getEdText());
    }

    /**
     * The multilingual screen allows up to 2500 characters, so 2501 is refused. With no active
     * network, generate shows a network error, and the network info is restored before the test
     * goes on.
     */
    @Test
    public void multilingual_tooLongAndOffline_refused_thenPickAForeignAnchorAndGenerate() {
        Activity screen = openTile("13800000311", R.string.multilingual_dubbing);
        waitFor(() -> "Jenny".equals(text(screen, R.id.tv_name)));
        type(screen, "a".repeat(2501));
        tap(screen, R.id.generate);
        assertEquals("您输入的字符过多", toast());
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the app treat the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        type(screen, "Hello");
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
        // The picked anchor's language code is stored with the work.
        assertEquals("ja-JP-NanamiNeural", anchorOf(lastWork()).getCode());
        assertEquals(2, lastWork().getType());
    }

    /**
     * tvDetermine adds the typed line to the dialogue with the selected anchor. An empty line is
     * refused both there and by generate.
     */
    @Test
    public void multiPerson_fromItsNewHomeTile_emptyLinesRefused_twoVoicesMakeOneDialogue() {
        Activity screen = openTile("13800000331", R.string.muilt_person_dubbing);
        waitFor(() -> rows(screen, R.id.rcEmo) == 7);
        tap(screen, R.id.tvDetermine);
        assertEquals(string(R.string.input_content_is_null), toast());
        // Resetting here stops the second assertion from passing on the first toast.
        ShadowToast.reset();
        tap(screen, R.id.generate);
        assertEquals(string(R.string.input_content_is_null), toast());

        type(screen, "你好");
        tap(screen, R.id.tvDetermine);
        // Row 4 chooses another anchor for the second line and plays its preview.
        tapRow(screen, R.id.rcEmo, 4);
        assertPreviewed("http://res.dubbing.example/DubMaster/weiruan/en-US-JennyNeural_def.wav");
        type(screen, "Hello there");
        tap(screen, R.id.tvDetermine);
        assertEquals(2, rows(screen, R.id.rcDialogue));
        // The counter adds up the characters of all lines, out of 2500: the 2 characters of 你好
        // plus the 11 of Hello there make 13.
        assertEquals("13/2500", text(screen, R.id.tv_text_num));

        Vip.grantVip("13800000331", 30);
        // The lines are already in the dialogue list, so generate is given empty text; the screen
        // finishes and the work has an audio id.
        assertEquals(MyVoiceOverActivity.class.getName(), screenOf(generate(screen, "")));
        assertTrue(screen.isFinishing());
        assertEquals(2, lastWork().getType());
        assertNotNull(lastWork().getAudioId());
    }

    @Test
    public void multiPerson_anchorListFails_aLineWithoutAnAnchorIsRefused() {
        // listDown makes the anchor list request fail, and the finally block restores it so later
        // tests get anchors again.
        Anchors.listDown = true;
        try {
            Activity screen = openTile("13800000332", R.string.muilt_person_dubbing);
            waitFor(() -> "网络异常，请稍后重试".equals(toast()));
            type(screen, "你好");
            // Counting the toasts before the tap lets the assertion read, at that index, the toast
            // the tap produced.
            int shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
            tap(screen, R.id.tvDetermine); // the home tab's anchor pages fail too, their toasts may come later
            assertEquals(string(R.string.input_anchor_is_null), text(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(shown)));
            // With no anchor chosen, no line is added.
            assertEquals(0, rows(screen, R.id.rcDialogue));
        } finally {
            Anchors.listDown = false;
        }
    }

    /**
     * Two works are generated, and the details of the first are opened from the list that the
     * second generation started.
     */
    @Test
    public void share_theVoiceOverTappedInTheList_goesOutAsAContentUriOfTheAppsProvider() {
        Activity screen = openTile("13800000381", R.string.dialect_dubbing);
        waitFor(() -> rows(screen, R.id.rcRole) == 3);
        Vip.grantVip("13800000381", 30);
        generate(screen, "第一段");
        Activity details = openWork(launch(generate(screen, "第二段配音")), "第一段");
        waitFor(() -> details.findViewById(R.id.iv_complete).isSelected());
        tap(details, R.id.tv_share);
        // Sharing goes through a chooser, so the SEND intent is the chooser's EXTRA_INTENT.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.jalsator.texttospeechyuanli.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        // The first of the two works is second to last in the database.
        File file = new File(DbUtils.getData().get(DbUtils.getData().size() - 2).getAudioPath());
        // Querying the provider's URI returns the shared file's display name and size, which must
        // match that work's audio file.
        try (Cursor found = details.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(found.moveToFirst());
            assertEquals(file.getName(), found.getString(found.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), found.getLong(found.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
