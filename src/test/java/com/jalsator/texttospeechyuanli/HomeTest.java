/*
 * Drives MainActivity's home tab and the anchor pickers under Robolectric by tapping views, then
 * reads back the toasts, started intents and media sources the app produced. Each test builds a
 * fresh activity. Login gates are checked by tapping once while signed out and again after signIn.
 * The before-method records every data source the shadow MediaPlayer is asked to open in played,
 * so sample playback is asserted by the order of entries there. The static helpers tap, row and
 * page are shared by all tests, and tap and row are package-private.
 */
package com.jalsator.texttospeechyuanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalsator.texttospeechyuanli.activity.AnchorActivity;
import com.jalsator.texttospeechyuanli.activity.DialectActivity;
import com.jalsator.texttospeechyuanli.activity.EmotionalAnchorActivity;
import com.jalsator.texttospeechyuanli.activity.MultilingualActivity;
import com.jalsator.texttospeechyuanli.activity.TtsActivity;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.Anchor;
import com.jalsator.texttospeechyuanli.fragment.mine.WorkActivity;
import com.jalsator.texttospeechyuanli.util.RxPermissionsUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The home tab: its two pages, the AI-dubbing grid and anchors, the tools page and the anchor grids. */
public class HomeTest extends AppTest {

    /**
     * Prefix that the sample-playback assertions join with a file path to build the expected
     * DataSource.
     */
    private static final String CDN = "http://res.voice-cdn.example/DubMaster/";

    /**
     * Instance field, so JUnit's fresh instance per test starts it empty; entries are appended in
     * the order the player is asked for sources.
     */
    private final List<DataSource> played = new ArrayList<>();

    /**
     * The media-info provider is static on ShadowMediaPlayer, so it is re-registered before every
     * test to point at this test instance's list.
     */
    @Before
    public void players() {
        // Each source a player prepares is recorded and reported with a 1000 ms duration and no
        // preparation delay, so playback starts at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    /**
     * Grants both storage permissions on the shadow application, so screens that check them
     * proceed without a request; tests call it only after any denied path has been covered.
     */
    private static void grantFiles() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * waitFor with an always-true condition gives the main looper a pass to run whatever the click
     * posted before the test reads results.
     */
    static void tap(View view) {
        view.performClick();
        waitFor(() -> true);
    }

    /** The simple name of the activity the app started next, or null. */
    private static String started() {
        // Consumes the next started intent, so each call sees a later launch than the one before.
        Intent next = nextStarted();
        // Strips everything up to the last dot, so "a.b.LoginActivity" becomes "LoginActivity";
        // null when nothing was started, which the tests use with assertNull to prove that a gate
        // held.
        return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /**
     * Prefers the message TextView inside the latest toast's view; when there is no toast, no view
     * or no such child, it falls back to the text ShadowToast recorded.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Read from the app's resources so the expected text always matches the string the app shows.
     */
    private static String pleaseLogin() {
        return RuntimeEnvironment.getApplication().getString(R.string.please_login_first);
    }

    /**
     * The cast fails with ClassCastException for any pager whose adapter is not a
     * FragmentStatePagerAdapter.
     */
    private static Fragment page(ViewPager pager, int position) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** A row of the list, laid out first as on a tall screen so that every row exists. */
    static View row(RecyclerView list, int position) {
        // Exact 1080x4000 specs make the list lay out rows down to the last tested position;
        // getChildAt(position) matches the adapter position only because nothing has scrolled, so
        // child 0 is row 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position);
    }

    /** MainActivity's home tab, page 0 or 1 (AI dubbing, tools). */
    private static Fragment homePage(MainActivity main, int position) {
        ViewPager pager = main.homeFragment.getView().findViewById(R.id.viewpage);
        return page(pager, position);
    }

    @Test
    public void homePages_switch_andShortcutsNeedLogin() {
        // setup() runs create, start, postCreate, resume and visible, so the home fragment's view
        // exists on the next line.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.homeFragment.getView();
        ViewPager pager = home.findViewById(R.id.viewpage);
        assertEquals(2, pager.getAdapter().getCount());
        // A TabLayout's first child is the strip that holds one view per tab, so child 1 is the
        // second tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabLayout)).getChildAt(0);
        tap(strip.getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        tap(strip.getChildAt(0));
        assertEquals(0, pager.getCurrentItem());

        tap(home.findViewById(R.id.tv_my_voice));
        assertEquals(pleaseLogin(), toast());
        // Cleared so that the second assertion cannot pass on the toast from the first tap.
        ShadowToast.reset();
        tap(home.findViewById(R.id.tv_report));
        assertEquals(pleaseLogin(), toast());
        // Checked after both taps, so neither shortcut may have started anything while signed out.
        assertNull(started());

        signIn("13800000901");
        tap(home.findViewById(R.id.tv_my_voice));
        assertEquals("MyVoiceOverActivity", started());
        tap(home.findViewById(R.id.tv_report));
        assertEquals("ServiceActivity", started());
    }

    @Test
    public void dubbingGrid_needsLoginAndFiles_thenOpensEachScreen_bannerOpensEmotional() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment ai = homePage(main, 0);
        RecyclerView grid = ai.getView().findViewById(R.id.rcType);
        // Five entries, one per screen in the loop below.
        assertEquals(5, grid.getAdapter().getItemCount());
        tap(row(grid, 0));
        assertEquals(pleaseLogin(), toast());
        assertNull(started());

        signIn("13800000902");
        tap(row(grid, 0));
        // The permission helper adds a headless fragment under this tag; the test keeps it so that
        // it can answer the request itself.
        RxPermissionsUtils.RequestFragment ask = (RxPermissionsUtils.RequestFragment)
                main.getSupportFragmentManager().findFragmentByTag("RxPermissionsUtils");
        // Robolectric records requestPermissions as a started intent with this action; consuming
        // it also keeps it out of the later started() checks.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        // Request code 1 with a denial must produce the refusal toast and start no screen.
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> true);
        assertEquals("未获得所需权限，无法使用该功能", toast());
        assertNull(started());

        grantFiles();
        String[] screens = {"EmotionalAnchorActivity", "HumanVoiceActivity", "MultilingualActivity",
                "DialectActivity", "MultiPersonDubbingActivity"};
        // With files granted, row i opens screens[i]; each tap-and-started pair consumes exactly
        // one intent.
        for (int i = 0; i < screens.length; i++) {
            tap(row(grid, i));
            assertEquals(screens[i], started());
        }
        tap(ai.getView().findViewById(R.id.linearLayout));
        assertEquals("EmotionalAnchorActivity", started());
    }

    @Test
    public void classifications_becomeTabs_eachListsItsAnchors_samplesPlayOneAtATime_useNeedsLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment ai = homePage(main, 0);
        ViewPager pager = ai.getView().findViewById(R.id.viewpage);
        // The classification tabs arrive asynchronously, and the adapter is only set once they
        // have loaded.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("热门", pager.getAdapter().getPageTitle(0));
        assertEquals("外语主播", pager.getAdapter().getPageTitle(3));
        RecyclerView hot = page(pager, 0).getView().findViewById(R.id.rc_content);
        // The first tab holds three anchors and the second holds one; both lists load on their
        // own, so each is awaited.
        waitFor(() -> hot.getAdapter().getItemCount() == 3);
        RecyclerView news = page(pager, 1).getView().findViewById(R.id.rc_content);
        waitFor(() -> news.getAdapter().getItemCount() == 1);

        View first = row(hot, 0).findViewById(R.id.iv_play);
        View third = row(hot, 2).findViewById(R.id.iv_play);
        // Selecting a sample marks its play button and opens its audio, which becomes
        // played.get(0).
        tap(first);
        assertTrue(first.isSelected());
        assertEquals(DataSource.toDataSource(CDN + "huoshan/other_BV001_streaming_neutral.wav"), played.get(0));
        // Starting the third sample clears the first one's selection, so at most one sample plays
        // at a time.
        tap(third);
        assertFalse(first.isSelected());
        assertTrue(third.isSelected());
        assertEquals(DataSource.toDataSource(CDN + "weiruan/zh-CN-XiaoxiaoNeural_def.wav"), played.get(1));
        // Tapping the playing sample again stops it, and no new source is recorded.
        tap(third);
        assertFalse(third.isSelected());

        // Use is gated: signed out, it only toasts.
        tap(row(hot, 1).findViewById(R.id.tv_use));
        assertEquals(pleaseLogin(), toast());
        assertNull(started());
        signIn("13800000903");
        tap(row(hot, 1).findViewById(R.id.tv_use));
        Intent emotional = nextStarted();
        assertEquals(EmotionalAnchorActivity.class.getName(), emotional.getComponent().getClassName());
        // The chosen anchor travels as a Serializable extra named "anchor".
        assertEquals("通用男声", ((Anchor) emotional.getSerializableExtra("anchor")).getName());
    }

    @Test
    public void dialectAndForeignAnchors_areChosenFromTheirTabs() {
        // Signed in before either host is built, so the change buttons are not gated.
        signIn("13800000904");
        chooseAnchor(DialectActivity.class, 3, 1, "粤语", 0, "曉曼");
        chooseAnchor(MultilingualActivity.class, 2, 0, "英语", 1, "Ryan");
    }

    /** From the host's "change" button: the tabs of the picker, one anchor chosen from one tab, handed back. */
    private static void chooseAnchor(Class<? extends Activity> host, int tabs, int tab, String title, int row, String name) {
        // The host is built, set up and has its change button tapped in one chain, and the picker
        // it starts is then launched.
        tap(Robolectric.buildActivity(host).setup().get().findViewById(R.id.tv_change));
        Activity picker = launch(nextStarted());
        ViewPager pager = picker.findViewById(R.id.viewpage);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(tabs, pager.getAdapter().getCount());
        assertEquals(title, pager.getAdapter().getPageTitle(tab));
        // Tapping use on row `row` of tab `tab` hands that anchor back.
        tap(row(page(pager, tab).getView().findViewById(R.id.rc_type), row).findViewById(R.id.tv_use));
        // The picker sets result code 1001 with the anchor extra and finishes itself.
        assertEquals(1001, shadowOf(picker).getResultCode());
        assertEquals(name, ((Anchor) shadowOf(picker).getResultIntent().getSerializableExtra("anchor")).getName());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void toolsPage_ttsPopup_behindLoginGate_opensTtsWithTheType_andVideoToolsOpenOverHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tools = homePage(main, 1).getView();
        // Granted first, so the human-voice tile opens its screen straight away instead of asking
        // for permissions.
        grantFiles();
        tap(tools.findViewById(R.id.linearLayout));
        assertEquals("HumanVoiceActivity", started());

        // Opens the text-to-speech type popup; confirming while signed out opens LoginActivity but
        // leaves the popup showing.
        tap(tools.findViewById(R.id.shapeLinearLayout2));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(pop.getContentView().findViewById(R.id.btn_confirm));
        assertEquals("LoginActivity", started());
        assertTrue(pop.isShowing());
        // The window is dimmed to 0.5 while the popup shows and restored to 1 once it is
        // dismissed.
        assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0);
        pop.dismiss();
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0);

        signIn("13800000905");
        tap(tools.findViewById(R.id.shapeLinearLayout2));
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing rb_long makes confirm pass "长语音" as voiceType and close the popup.
        tap(pop.getContentView().findViewById(R.id.rb_long));
        tap(pop.getContentView().findViewById(R.id.btn_confirm));
        Intent tts = nextStarted();
        assertEquals(TtsActivity.class.getName(), tts.getComponent().getClassName());
        assertEquals("长语音", tts.getStringExtra("voiceType"));
        assertFalse(pop.isShowing());

        // Video tools hide the home fragment and place their own fragment in main_fragment_layout;
        // popping the back stack shows home again.
        tap(tools.findViewById(R.id.cons_video_edit));
        assertTrue(main.homeFragment.isHidden());
        assertEquals("ChoiceVideoFragment", main.getSupportFragmentManager()
                .findFragmentById(R.id.main_fragment_layout).getClass().getSimpleName());
        main.getSupportFragmentManager().popBackStackImmediate();
        assertFalse(main.homeFragment.isHidden());
        tap(tools.findViewById(R.id.cons_pic_to_video));
        assertEquals("ChoiceImageFragment", main.getSupportFragmentManager()
                .findFragmentById(R.id.main_fragment_layout).getClass().getSimpleName());
    }

    @Test
    public void worksTiles_countTheFiles_andOpenTheirList_longSpeechNeedsLogin() throws Exception {
        // Each row lists a directory followed by the files to create in it.
        String[][] files = {{Constants.WORK_PATH, "a.mp3", "b.mp3"}, {Constants.WORK_VIDEO_PATH1, "v1.mp4", "v2.mp4"},
                {Constants.WORK_VIDEO_PATH2, "p1.mp4"}};
        int[] counts = new int[3];
        for (int d = 0; d < 3; d++) {
            new File(files[d][0]).mkdirs();
            for (int i = 1; i < files[d].length; i++) {
                new File(files[d][0], files[d][i]).createNewFile();
            }
            // The expected count is read back from the directory, so files already present from
            // other tests are counted too.
            counts[d] = new File(files[d][0]).list().length;
        }
        // Granted before the activity is built, so the tools page can read the directories when it
        // starts.
        grantFiles();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tools = homePage(main, 1).getView();
        // Per tile: the clickable container, the count label and the ListView that WorkActivity
        // shows; both video tiles share video_lv.
        int[][] tiles = {{R.id.cons_voice, R.id.tv_voice_num, R.id.audio_lv}, {R.id.cons_video_num, R.id.tv_video_num,
                R.id.video_lv}, {R.id.cons_pic_to_video_num, R.id.tv_pic_to_video_num, R.id.video_lv}};
        for (int t = 0; t < 3; t++) {
            // The count is shown in parentheses, for example "(2)" for two files.
            assertEquals("(" + counts[t] + ")", ((TextView) tools.findViewById(tiles[t][1])).getText().toString());
            tap(tools.findViewById(tiles[t][0]));
            // WorkActivity is built from the intent the tile started, so that intent's extras
            // decide which list is visible and what it holds.
            ActivityController<?> controller = Robolectric.buildActivity(WorkActivity.class, nextStarted()).setup();
            Activity works = controller.get();
            ListView shown = works.findViewById(tiles[t][2]);
            assertEquals(View.VISIBLE, shown.getVisibility());
            assertEquals(counts[t], shown.getAdapter().getCount());
            // Torn down before the next tile is tested.
            controller.pause().stop().destroy();
        }

        // Long speech is gated by opening LoginActivity rather than by a toast.
        tap(tools.findViewById(R.id.cons_long_voice));
        assertEquals("LoginActivity", started());
        signIn("13800000906");
        tap(tools.findViewById(R.id.cons_long_voice));
        assertEquals("LongSpeechListActivity", started());
    }

    @Test
    public void ttsAnchorPicker_listsEachCategory_auditionsTheDemo_andHandsTheAnchorToTts() {
        signIn("13800000907");
        // Opened directly with a voiceType extra, as the tools popup does.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TtsActivity.class).putExtra("voiceType", "短语音");
        ActivityController<TtsActivity> tts = Robolectric.buildActivity(TtsActivity.class, open).setup();
        tap(tts.get().findViewById(R.id.speakers_layout));
        Intent pick = nextStarted();
        assertEquals(AnchorActivity.class.getName(), pick.getComponent().getClassName());
        Activity anchors = launch(pick);
        ViewPager pager = anchors.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        // Three categories: the first lists two anchors and the third lists four.
        assertEquals(3, pager.getAdapter().getCount());
        RecyclerView hot = page(pager, 0).getView().findViewById(R.id.recyclerView);
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 2);
        // ViewPager creates pages only near the current one, so page 2 is selected first to make
        // its view exist.
        pager.setCurrentItem(2);
        waitFor(() -> page(pager, 2).getView() != null);
        View third = page(pager, 2).getView();
        RecyclerView best = third.findViewById(R.id.recyclerView);
        waitFor(() -> best.getAdapter() != null && best.getAdapter().getItemCount() == 4);

        // again_load reloads by installing a new adapter, so waiting for the adapter to change
        // identity proves the reload finished.
        RecyclerView.Adapter<?> shown = best.getAdapter();
        tap(third.findViewById(R.id.again_load));
        waitFor(() -> best.getAdapter() != shown && best.getAdapter().getItemCount() == 4);
        // Row 3 has no demo and only toasts; row 0 plays, shows "暂停", and is the only source
        // recorded.
        tap(row(best, 3).findViewById(R.id.tv_audition));
        assertEquals("暂无试听案例", ShadowToast.getTextOfLatestToast());
        tap(row(best, 0).findViewById(R.id.tv_audition));
        assertEquals("暂停", ((TextView) row(best, 0).findViewById(R.id.tv_audition)).getText().toString());
        assertEquals(1, played.size());

        tap(row(best, 1).findViewById(R.id.tv_use));
        Intent use = nextStarted();
        assertEquals(TtsActivity.class.getName(), use.getComponent().getClassName());
        assertEquals("智聆", use.getStringExtra("nickname"));
        assertEquals("1002", use.getStringExtra("tts_name"));
        assertEquals("tx", use.getStringExtra("platform"));
        // newIntent delivers the picker's answer to the already running TtsActivity, which shows
        // the nickname in tv_anchor.
        tts.newIntent(use);
        assertEquals("智聆", ((TextView) tts.get().findViewById(R.id.tv_anchor)).getText().toString());
    }
}
