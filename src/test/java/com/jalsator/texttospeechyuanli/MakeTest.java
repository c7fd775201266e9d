/*
 * Drives MainActivity under Robolectric through the older tabs: the home banner, ticker and video
 * cases; industry templates into MakeFragment; the speaker and music pickers; synthesis into
 * SettingFragment, then mixing, naming and paying through AudioPayFragment; and the anchor and
 * case tabs. Before each test, two static singleton fields are cleared by reflection, every media
 * file is given a fixed length, and storage permissions are granted. tab() builds a new
 * MainActivity and closeMain() tears it down, so each test gets one live activity. idle() and
 * later() move the main looper; shown() reads the topmost visible fragment. Users, VIP status and
 * failing responses come from the inherited signIn and failOnce and from Vip.grantVip.
 */
package com.jalsator.texttospeechyuanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalsator.texttospeechyuanli.activity.BannerDetailsActivity;
import com.jalsator.texttospeechyuanli.activity.MemberActivity;
import com.jalsator.texttospeechyuanli.activity.TtsActivity;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.Event;
import com.jalsator.texttospeechyuanli.fragment.MakeFragment;
import com.jalsator.texttospeechyuanli.fragment.NewCourseFragment;
import com.jalsator.texttospeechyuanli.fragment.home.AudioPayFragment;
import com.jalsator.texttospeechyuanli.fragment.home.ClassFragment;
import com.jalsator.texttospeechyuanli.fragment.home.SettingFragment;
import com.jalsator.texttospeechyuanli.fragment.home.VideoCaseActivity;
import com.jalsator.texttospeechyuanli.fragment.humanDub.HumanVoiceActivity;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginActivity;
import com.jalsator.texttospeechyuanli.fragment.mine.WorkActivity;
import com.kennyc.view.MultiStateView;

import org.greenrobot.eventbus.EventBus;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import stubserver.Vip;

/** Audio making, anchors and cases from the older tabs. */
public class MakeTest extends AppTest {

    /**
     * The activity of mainController; tab() and the banner test reassign it with each new launch.
     */
    private MainActivity main;
    /**
     * Kept so closeMain can take the activity through pause, stop and destroy before another
     * launch or at the end of a test.
     */
    private ActivityController<MainActivity> mainController;

    @After
    public void closeMain() {
        // The null check lets closeMain run twice: from tab() before the first launch, and from
        // @After after a test has already closed the activity.
        if (mainController != null) {
            mainController.pause().stop().destroy();
            mainController = null;
        }
    }

    @Before
    public void grantFilesAndPlayMedia() throws Exception {
        // Each test is a fresh launch of the app: its singleton fragments are made anew.
        for (String singleton : new String[]{"MakeFragment.fragment", "home.SpeakersFragment.mSpeakersFragment"}) {
            // Splits each entry at its last dot into a class under the fragment package and a
            // static field name; for example, "home.SpeakersFragment.mSpeakersFragment" becomes
            // class fragment.home.SpeakersFragment and field mSpeakersFragment.
            Field field = Class.forName("com.jalsator.texttospeechyuanli.fragment."
                    + singleton.substring(0, singleton.lastIndexOf('.'))).getDeclaredField(singleton.substring(singleton.lastIndexOf('.') + 1));
            field.setAccessible(true);
            // Nulling the static field makes the next launch build a new fragment instead of
            // reusing one bound to a destroyed activity.
            field.set(null, null);
        }
        // Every source reports a 1000 ms length with no preparation delay, so previews and
        // playback finish after one simulated second of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** MainActivity with the tab at that position selected; returns the fragment shown. */
    private Fragment tab(int position) {
        // Any earlier launch is destroyed first, so a test that calls tab() twice never has two
        // MainActivity instances alive.
        closeMain();
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(position).select();
        return shown();
    }

    /** The fragment on top in main_fragment_layout. */
    private Fragment shown() {
        idle();
        // The fragment manager lists fragments in the order they were added, so the last visible
        // one found is taken as the top.
        Fragment top = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                top = f;
            }
        }
        // Null when nothing is visible; callers then fail on their instanceof check or on
        // requireView.
        return top;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the looper clock run on (players and timers), for waitFor conditions. */
    private static boolean later(long millis) {
        // Advances the looper's clock by the given time and runs the delayed work that falls due,
        // such as player progress and ticker timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Always true, so it can lead a && inside a waitFor condition and push the clock on at
        // every check.
        return true;
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the page a pager shows. */
    private static void tapPage(ViewPager pager, int position) {
        // Passing false jumps straight to the page without a scroll animation, so the layout is
        // settled after one idle.
        pager.setCurrentItem(position, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit side by side, so the page in view is the child whose left edge equals the
            // pager's horizontal scroll.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                tap(pager.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("page " + position + " not laid out");
    }

    @Test
    public void home_bannerOpensItsPage_tickerScrollsCurrentMessages_videoCasePlays() {
        View home = tab(1).requireView();
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pager.getAdapter() != null);
        // Three banner pages: the first leads to the course tab through a changeFragment extra,
        // the second to BannerDetailsActivity's WebView, the third to an image page.
        assertEquals(3, pager.getAdapter().getCount());
        tapPage(pager, 0);
        Intent course = nextStarted();
        assertEquals("NewCourseFragment", course.getStringExtra("changeFragment"));
        tapPage(pager, 1);
        Intent camp = nextStarted();
        assertEquals(BannerDetailsActivity.class.getName(), camp.getComponent().getClassName());
        // Starts the captured BannerDetailsActivity intent and checks the address its WebView
        // loaded.
        assertTrue(shadowOf((WebView) launch(camp).findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/ad/camp.html"));
        tapPage(pager, 2);
        assertTrue(nextStarted().getStringExtra("imgUrl").endsWith("join_detail.png"));

        TextSwitcher ticker = home.findViewById(R.id.vertical_tv);
        java.util.Set<String> seen = new java.util.HashSet<>();
        // Four 3 s steps of the clock; the set of texts seen must be exactly the two current
        // messages, so the ticker shows both and nothing else.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            seen.add(((TextView) ticker.getCurrentView()).getText().toString());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("新用户注册即可体验一次免费合成", "真人配音上线，专业配音员为您服务")), seen);

        tap(home.findViewById(R.id.iv_videoCase2));
        Intent video = nextStarted();
        assertTrue(video.getStringExtra("imgPath").endsWith("video2.png"));
        // Starting the case intent gives a player whose url points at the second video case.
        JCVideoPlayerStandard player = launch(video).findViewById(R.id.jc_video);
        assertTrue(player.url.endsWith("/video/case2.mp4"));

        // The course banner's intent reaches the running MainActivity (singleTask), or starts it: the course tab shows.
        mainController.newIntent(course);
        assertTrue(shown() instanceof NewCourseFragment);
        closeMain();
        // Building the activity with the course intent covers the cold start, unlike newIntent,
        // which delivers to the running instance.
        mainController = Robolectric.buildActivity(MainActivity.class, course).setup();
        main = mainController.get();
        assertTrue(shown() instanceof NewCourseFragment);
    }

    @Test
    public void home_ttsHintDialog_keepsTheChosenLength_humanDubbingOpens() {
        View home = tab(1).requireView();
        tap(home.findViewById(R.id.makeAudio_tv));
        Dialog hint = ShadowDialog.getLatestDialog();
        // Choosing long speech before confirming sends "长语音" as the voiceType extra to
        // TtsActivity.
        tap(hint.findViewById(R.id.rb_long));
        tap(hint.findViewById(R.id.btn_confirm));
        assertFalse(hint.isShowing());
        Intent tts = nextStarted();
        assertEquals(TtsActivity.class.getName(), tts.getComponent().getClassName());
        assertEquals("长语音", tts.getStringExtra("voiceType"));
        // Confirming without touching a radio button sends "长语音" again, so the dialog keeps the
        // length chosen the last time.
        tap(home.findViewById(R.id.makeAudio_tv));
        tap(hint.findViewById(R.id.btn_confirm));
        assertEquals("长语音", nextStarted().getStringExtra("voiceType"));
        tap(home.findViewById(R.id.makeAudio_tv));
        tap(hint.findViewById(R.id.rb_short));
        tap(hint.findViewById(R.id.btn_confirm));
        assertEquals("短语音", nextStarted().getStringExtra("voiceType"));

        // The human dubbing entry opens HumanVoiceActivity directly, without the hint dialog.
        tap(home.findViewById(R.id.tv_humanVoice));
        assertEquals(HumanVoiceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** From the home tab's industry row (0-5, or the id of a title row) to its templates, then one into MakeFragment. */
    private MakeFragment template(int industry, int item, String name) {
        ListView items = templates(industry, name);
        // The same row is tapped twice; the second tap, while the first is still loading, must
        // raise the loading toast that is checked next.
        items.performItemClick(items.getChildAt(item), item, item);
        items.performItemClick(items.getChildAt(item), item, item);
        idle();
        assertEquals("正在拼命加载中...", ShadowToast.getTextOfLatestToast());
        waitFor(() -> shown() instanceof MakeFragment);
        return (MakeFragment) shown();
    }

    /** The home tab's industry row (0-5, or the id of a title row) opens its template list. */
    private ListView templates(int industry, String name) {
        View home = tab(1).requireView();
        RecyclerView rows = home.findViewById(R.id.case_rv);
        // A value above 5 is taken as a view id, such as R.id.rl_title2, rather than as a row
        // position in case_rv.
        tap(industry > 5 ? home.findViewById(industry) : rows.findViewHolderForAdapterPosition(industry).itemView);
        ClassFragment list = (ClassFragment) shown();
        assertEquals(name, text(list.requireView(), R.id.title));
        // Opening a template list must leave no sticky Event on the bus.
        assertNull(EventBus.getDefault().getStickyEvent(Event.class));
        ListView items = list.requireView().findViewById(R.id.list);
        waitFor(() -> items.getAdapter() != null);
        return items;
    }

    @Test
    public void template_downloadsItsMusic_andOpensMakeFilledIn() throws Exception {
        // a server error on the music opens nothing and keeps no file; the same item can be tapped again
        failOnce("http://api.music-service.example:8054/music/lake.mp3", 500);
        // The first industry row opens the list titled "教育培训"; its second item carries the music
        // that is set to fail once.
        ListView items = templates(0, "教育培训");
        items.performItemClick(items.getChildAt(1), 1, 1);
        waitFor(() -> "网络异常~".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown() instanceof ClassFragment);
        // A failed download keeps no partial lake.mp3 that a later tap could reuse.
        assertFalse(new File(Constants.BG_MUSIC_PATH, "lake.mp3").exists());
        items.performItemClick(items.getChildAt(1), 1, 1);
        waitFor(() -> shown() instanceof MakeFragment);
        View make = shown().requireView();
        assertEquals("少儿书法班本周开课，欢迎家长带孩子试听。", text(make, R.id.edit_character));
        assertEquals("小峰", text(make, R.id.speakers));
        assertEquals("湖面", text(make, R.id.music));
        // Over 10,000 bytes shows the file holds a real download rather than an empty or error
        // body.
        assertTrue(new File(Constants.BG_MUSIC_PATH, "lake.mp3").length() > 10_000);
    }

    private static int icon(View image) {
        // Robolectric records the resource a drawable was made from, so button states can be
        // compared against R.mipmap ids.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** Taps a VIP-gated button as a user without membership: MemberActivity opens instead. */
    private static void tapAsNonMember(View button) {
        tap(button);
        Intent[] member = new Intent[1];
        waitFor(() -> (member[0] = nextStarted()) != null);
        assertEquals(MemberActivity.class.getName(), member[0].getComponent().getClassName());
    }

    @Test
    public void make_pausesSpeedAndPreview_needTextAndMembership() {
        signIn("13800001601");
        View make = template(0, 0, "教育培训").requireView();
        EditText edit = make.findViewById(R.id.edit_character);
        View play = make.findViewById(R.id.play_or_stop);
        // Playing with empty text only shows a toast and starts nothing.
        edit.setText("");
        tap(play);
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        edit.setText("你好");
        // With the cursor after the first character, the pause button inserts its marker there,
        // giving "你<1秒>好"; the counter still reads 2 because the marker is not counted.
        edit.setSelection(1);
        tap(make.findViewById(R.id.pause_1s));
        assertEquals("你<1秒>好", edit.getText().toString());
        assertEquals("2字", text(make, R.id.char_num));
        tap(make.findViewById(R.id.speed));
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seek_bar)).setProgress(80);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        tap(make.findViewById(R.id.speed));
        // Reopening the speed dialog shows 80, so a confirmed speed is kept between openings.
        assertEquals(80, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seek_bar)).getProgress());
        ShadowDialog.getLatestDialog().dismiss();

        // Without membership, play opens MemberActivity and the icon stays on play.
        tapAsNonMember(play);
        assertEquals(R.mipmap.play, icon(play));
        Vip.grantVip("13800001601", 30);
        tap(play);
        // The VIP answer, the speech download and the player's end each reach the screen on the main looper.
        SeekBar seek = make.findViewById(R.id.seek_bar);
        // After the grant, the icon turns to pause and the seek bar moves while the clock
        // advances.
        waitFor(() -> icon(play) == R.mipmap.play_pause);
        waitFor(() -> later(100) && seek.getProgress() > 0);
        // a new speed stops the speech that is playing
        tap(make.findViewById(R.id.speed));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals(R.mipmap.play, icon(play));
        assertEquals(0, seek.getProgress());
        tap(play);
        waitFor(() -> icon(play) == R.mipmap.play_pause);
        // Every source lasts 1000 ms, so advancing the clock lets playback end by itself; the icon
        // goes back to play and the bar back to 0.
        waitFor(() -> later(100) && icon(play) == R.mipmap.play);
        assertEquals(0, seek.getProgress());
    }

    /** Takes the network away (null) or gives back the one returned before. */
    private NetworkInfo network(NetworkInfo info) {
        // Returns the network that was active, so a test can take the network away with null and
        // later restore it with the returned value.
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo was = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(info);
        return was;
    }

    @Test
    public void speakers_byTone_withoutBaidu_reloadAfterOffline_choiceFillsMake() {
        View make = template(0, 0, "教育培训").requireView();
        // With no active network, opening the speaker list lands in the error state rather than a
        // list.
        NetworkInfo online = network(null);
        tap(make.findViewById(R.id.speakers_layout));
        View speakers = shown().requireView();
        assertEquals(MultiStateView.VIEW_STATE_ERROR, ((MultiStateView) speakers.findViewById(R.id.multiStateView)).getViewState());
        network(online);
        // Once the network is back, the retry button loads two speakers.
        tap(speakers.findViewById(R.id.again_load));
        RecyclerView list = speakers.findViewById(R.id.more_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The second tone button narrows the list to one speaker, 小峰; the third tone's first row
        // is 小梅, and choosing it writes that name back into MakeFragment.
        tap(speakers.findViewById(R.id.type2_btn));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("小峰", text(row(list, 0), R.id.name));
        tap(speakers.findViewById(R.id.type3_btn));
        tap(row(list, 0).findViewById(R.id.choiceSpeaker_tv));
        assertEquals("小梅", text(make, R.id.speakers));

        tap(make.findViewById(R.id.speakers_layout));
        RecyclerView women = shown().requireView().findViewById(R.id.more_list);
        waitFor(() -> women.getAdapter().getItemCount() == 2);
        // Scrolling brings the second row into view so its holder is bound before its new badge is
        // read.
        women.scrollToPosition(1);
        assertEquals(View.VISIBLE, row(women, 1).findViewById(R.id.tv_new).getVisibility());
        tap(row(women, 1).findViewById(R.id.choiceSpeaker_tv));
        assertEquals("小云", text(make, R.id.speakers));
    }

    @Test
    public void music_previewPlaysToTheEnd_brokenCacheIsFetchedAgain_noMusicClears() throws Exception {
        View make = template(0, 0, "教育培训").requireView();
        // a server error on the list shows the retry button, which loads it
        failOnce("http://api.bgmusic.example:8055/BackMusic.asmx/SelectALL", 500);
        tap(make.findViewById(R.id.music));
        View music = shown().requireView();
        RecyclerView types = music.findViewById(R.id.type_rv);
        RecyclerView list = music.findViewById(R.id.more_list);
        MultiStateView state = music.findViewById(R.id.multiStateView);
        waitFor(() -> state.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        tap(music.findViewById(R.id.again_load));
        // Four music types appear once the retry succeeds after the first failed list request.
        waitFor(() -> types.getAdapter().getItemCount() == 4);
        assertEquals("开业大吉", text(row(list, 0), R.id.music_name));
        tap(row(list, 0).findViewById(R.id.play_iv));
        waitFor(() -> later(20) && icon(row(list, 0).findViewById(R.id.play_iv)) == R.mipmap.pause_bgm);
        // The preview icon turns to pause and back to play without another tap, because the
        // one-second media length runs out as the clock advances.
        waitFor(() -> later(100) && icon(row(list, 0).findViewById(R.id.play_iv)) == R.mipmap.play_bgm);

        tap(row(types, 1).findViewById(R.id.typeName_rb));
        assertEquals("夜色", text(row(list, 0), R.id.music_name));
        File night = new File(Constants.BG_MUSIC_PATH, "night.mp3");
        night.getParentFile().mkdirs();
        // A 100-byte file of zeros stands in the cache for the track, so its handling can be
        // checked.
        Files.write(night.toPath(), new byte[100]);
        NetworkInfo online = network(null);
        tap(row(list, 0).findViewById(R.id.use_tv));
        // Using the track while offline deletes the cached file and shows the check-network toast;
        // the use button stays visible.
        assertFalse(night.exists());
        assertEquals("请检查网络~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.use_tv).getVisibility());
        network(online);
        // a server error is no music: the page stays and the row can be used again
        failOnce("http://api.bgmusic.example/music/night.mp3", 500);
        tap(row(list, 0).findViewById(R.id.use_tv));
        waitFor(() -> "网络异常~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown() instanceof MakeFragment);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.use_tv).getVisibility());
        tap(row(list, 0).findViewById(R.id.use_tv));
        waitFor(() -> shown() instanceof MakeFragment);
        assertEquals("夜色", text(make, R.id.music));
        // After the failed attempt and a retry, night.mp3 is downloaded again and is larger than
        // 10,240 bytes.
        assertTrue(night.length() > 10_240);

        tap(make.findViewById(R.id.music));
        RecyclerView kinds = shown().requireView().findViewById(R.id.type_rv);
        waitFor(() -> kinds.getAdapter().getItemCount() == 4);
        // The fourth type returns to MakeFragment at once and sets the music label back to "背景音乐".
        tap(row(kinds, 3).findViewById(R.id.typeName_rb));
        assertTrue(shown() instanceof MakeFragment);
        assertEquals("背景音乐", text(make, R.id.music));
    }

    /** Signs in as a member, takes the product template to MakeFragment and taps "下一步"; returns its view. */
    private View synthesise(String phone, boolean member) {
        signIn(phone);
        View make = template(R.id.rl_title2, 0, "产品宣传").requireView();
        View next = make.findViewById(R.id.tv_right);
        // A non-member tapping next sees MemberActivity, and the button stays enabled for another
        // try.
        if (!member) {
            tapAsNonMember(next);
            assertTrue(next.isEnabled());
            // the member screen covers this one for a while
            mainController.pause().resume();
        }
        Vip.grantVip(phone, 30);
        tap(next);
        // After the grant, next leads to SettingFragment and the button is enabled again.
        waitFor(() -> shown() instanceof SettingFragment);
        assertTrue(next.isEnabled());
        return shown().requireView();
    }

    private File aliSpeech() {
        // Where the synthesised speech is expected, under the activity's external cache directory.
        return new File(main.getExternalCacheDir(), "pysTemp/aliTts.wav");
    }

    @Test
    public void make_synthesis_waitsForMembership_thenOpensSettingWithTheSpeech() throws Exception {
        View setting = synthesise("13800001602", false);
        assertEquals("晨光", text(setting, R.id.music_name_tv));
        assertTrue(aliSpeech().length() > 1000);

        // Back on the make screen, the preview (16 kHz 16-bit PCM) is spoken at the speed of the synthesis.
        byte[] wav = Files.readAllBytes(aliSpeech().toPath());
        // A WAV file has a 44-byte header, and bytes 28 to 31 hold the little-endian byte rate; a
        // 96,044-byte file at 32,000 bytes per second gives (96,044 - 44) / 32,000 = 3 s.
        double seconds = (wav.length - 44) / (double) ByteBuffer.wrap(wav, 28, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        main.getSupportFragmentManager().popBackStackImmediate();
        View play = shown().requireView().findViewById(R.id.play_or_stop);
        long[] played = {0};
        // Adds up the bytes written to any AudioTrack during the preview.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played[0] += data.length);
        tap(play);
        waitFor(() -> icon(play) == R.mipmap.play_pause);
        waitFor(() -> later(100) && icon(play) == R.mipmap.play);
        // 16 kHz at 2 bytes per sample is 32,000 bytes a second, so the bytes played convert to
        // seconds, checked within 0.3 s of the file's length.
        assertEquals(seconds, played[0] / 32000.0, 0.3);
    }

    @Test
    public void setting_loopsAndMixes_thenNamesAndSavesTheWork() throws Exception {
        View setting = synthesise("13800001603", true);
        View finish = setting.findViewById(R.id.tv_right);
        tap(finish);
        // Finishing before any mix has been made only shows a toast.
        assertEquals("请先制作并试听~", ShadowToast.getTextOfLatestToast());
        tap(setting.findViewById(R.id.circNum_ll));
        // One tap on the loop control moves to three repeats, shown by the circ3 icon.
        assertEquals(R.mipmap.circ3, icon(setting.findViewById(R.id.circNum_iv)));
        tap(setting.findViewById(R.id.compound_btn));
        // The play icon becoming visible marks the end of the mix.
        waitFor(() -> setting.findViewById(R.id.playOrStop_iv).getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.play_pause_white, icon(setting.findViewById(R.id.playOrStop_iv)));
        long speech = aliSpeech().length();
        // Three copies of the speech make the looped temp file more than 2.5 times the speech
        // file.
        assertTrue(new File(Constants.TTS_DUB_WAV_CIRC_TEMP).length() > 2.5 * speech);
        long looped = new File(Constants.TTS_DUB_BGM_TEMP).length();
        assertTrue(looped > 0);

        // x1 again, then another music (an older, longer speech lies in the TTS temp file): each mix takes the speech.
        Files.copy(new File(Constants.TTS_DUB_WAV_CIRC_TEMP).toPath(), new File(Constants.TTS_AUDIO_TEMP).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // A second tap on the loop control returns to a single play; the mix made after it must be
        // under half the looped one.
        tap(setting.findViewById(R.id.circNum_ll));
        tap(setting.findViewById(R.id.compound_btn));
        waitFor(() -> setting.findViewById(R.id.playOrStop_iv).getVisibility() == View.VISIBLE);
        long once = new File(Constants.TTS_DUB_BGM_TEMP).length();
        assertTrue(once > 0 && once < looped / 2);
        tap(setting.findViewById(R.id.choiceMusic_ll));
        RecyclerView music = shown().requireView().findViewById(R.id.more_list);
        // Taking the first track of the music list returns to SettingFragment; the next mix is
        // again well under the looped size.
        tap(row(music, 0).findViewById(R.id.use_tv));
        waitFor(() -> shown() instanceof SettingFragment);
        tap(setting.findViewById(R.id.compound_btn));
        waitFor(() -> setting.findViewById(R.id.playOrStop_iv).getVisibility() == View.VISIBLE);
        assertTrue(new File(Constants.TTS_DUB_BGM_TEMP).length() < looped / 2);

        tap(finish);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.name_et) != null);
        Dialog naming = ShadowDialog.getLatestDialog();
        EditText name = naming.findViewById(R.id.name_et);
        // The naming dialog opens pre-filled with "新一代净水器，一机多".
        assertEquals("新一代净水器，一机多", name.getText().toString());
        name.setText("");
        tap(naming.findViewById(R.id.ok));
        assertEquals("命名不能为空", ShadowToast.getTextOfLatestToast());
        // The time in the name keeps it new on each run, so an earlier run's saved work cannot hit
        // the duplicate check.
        String work = "净水器广告" + System.currentTimeMillis();
        // The leading space must be dropped: the saved file is expected as work + ".mp3" with no
        // space.
        name.setText(" " + work);
        tap(naming.findViewById(R.id.ok));

        waitFor(() -> shown() instanceof AudioPayFragment);
        View pay = shown().requireView();
        // The pay page shows the speaker and the 17 characters read, and its price arrives as
        // 0.85.
        assertEquals("小云 | 朗读17字", text(pay, R.id.speaker_tv));
        waitFor(() -> text(pay, R.id.order_money).equals("0.85元"));
        tap(pay.findViewById(R.id.pay_btn));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        // Paying starts WorkActivity with CLASS_NAME set to AudioPayFragment, and the named mp3
        // lands in WORK_PATH.
        assertEquals("AudioPayFragment", started[0].getStringExtra(WorkActivity.CLASS_NAME));
        assertTrue(new File(Constants.WORK_PATH, work + ".mp3").length() > 0);

        main.getSupportFragmentManager().popBackStackImmediate();
        tap(finish);
        // Waits for a dialog other than the first naming dialog, so the old one is not reused by
        // mistake.
        waitFor(() -> ShadowDialog.getLatestDialog() != naming && ShadowDialog.getLatestDialog().findViewById(R.id.name_et) != null);
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.name_et)).setText(work);
        tap(again.findViewById(R.id.ok));
        // Saving again under the same name is refused with the duplicate toast.
        assertEquals("命名重复，请重命名~", ShadowToast.getTextOfLatestToast());
    }

    /** The anchors tab's page of one tone. */
    private RecyclerView anchorsOf(Fragment anchors, int page, String tone) {
        ViewPager pager = anchors.requireView().findViewById(R.id.anchor_viewpager);
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(page, false);
        idle();
        // The pager keeps more than one page alive, so the tone's page is found by its anchorType
        // argument, not by position.
        for (Fragment f : anchors.getChildFragmentManager().getFragments()) {
            if (tone.equals(f.requireArguments().getString("anchorType"))) {
                return f.requireView().findViewById(R.id.anchor_rv);
            }
        }
        throw new AssertionError(tone);
    }

    @Test
    public void anchors_byTone_needLogin_detailPlaysIntro_thenMakeWithThatAnchor() {
        Fragment anchors = tab(2);
        RecyclerView men = anchorsOf(anchors, 1, "男声");
        assertEquals(1, men.getAdapter().getItemCount());
        // Without a login, tapping an anchor shows the login toast and starts LoginActivity.
        tap(men.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn("13800001604");
        RecyclerView women = anchorsOf(anchors, 0, "女声");
        assertEquals(2, women.getAdapter().getItemCount());
        // Once signed in, the second female anchor opens a detail page named 小云.
        tap(women.findViewHolderForAdapterPosition(1).itemView);
        View detail = shown().requireView();
        assertEquals("配音员：小云", text(detail, R.id.name_tv));
        View play = detail.findViewById(R.id.anchor_play_iv);
        tap(play);
        // Play shows the pause icon, then the one-second intro ends by itself and the play icon
        // returns.
        assertEquals(R.mipmap.anchor_card_pause, icon(play));
        waitFor(() -> later(100) && icon(play) == R.mipmap.anchor_card_play);

        // Make from the detail opens MakeFragment with that anchor as the speaker.
        tap(detail.findViewById(R.id.make_tv));
        MakeFragment make = (MakeFragment) shown();
        assertEquals("小云", text(make.requireView(), R.id.speakers));
    }

    private static View row(RecyclerView list, int position) {
        // Advancing the clock while waiting lets the list lay out and bind the requested row.
        waitFor(() -> later(20) && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tencentAnchors_auditionOneAtATime_andDubWithTheChosenOne() {
        RecyclerView list = tab(3).requireView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        tap(row(list, 1).findViewById(R.id.tv_audition));
        // Starting a second audition sets the first row back to "试听", so only one plays at a time;
        // tapping the playing row again stops it.
        waitFor(() -> later(20) && text(row(list, 1), R.id.tv_audition).equals("暂停"));
        tap(row(list, 0).findViewById(R.id.tv_audition));
        waitFor(() -> later(20) && text(row(list, 0), R.id.tv_audition).equals("暂停"));
        assertEquals("试听", text(row(list, 1), R.id.tv_audition));
        tap(row(list, 0).findViewById(R.id.tv_audition));
        waitFor(() -> later(20) && text(row(list, 0), R.id.tv_audition).equals("试听"));

        tap(row(list, 1).findViewById(R.id.tv_use));
        Intent tts = nextStarted();
        assertEquals(TtsActivity.class.getName(), tts.getComponent().getClassName());
        // Using an anchor opens TtsActivity with its nickname, its voice id and the tencentts
        // platform as extras.
        assertEquals("智聆", tts.getStringExtra("nickname"));
        assertEquals("1002", tts.getStringExtra("tts_name"));
        assertEquals("tencentts", tts.getStringExtra("platform"));
    }

    /** A case row as the list's adapter draws it (group 0 audio, 1 video). */
    private static View caseRow(ExpandableListView cases, int group, int child) {
        // Each call asks the adapter again for the row, so checks after a tap read its current
        // state rather than an old view.
        return cases.getExpandableListAdapter().getChildView(group, child, false, null, cases);
    }

    @Test
    public void cases_audioPlaysAndStops_videoCasePlaysInTheList() {
        RecyclerView audio = tab(4).requireView().findViewById(R.id.rc_content);
        // Three audio cases; the second is "公司彩铃" with 夜色 as its music.
        waitFor(() -> audio.getAdapter() != null && audio.getAdapter().getItemCount() == 3);
        assertEquals("公司彩铃", text(row(audio, 1), R.id.tv_name));
        assertEquals("音乐：夜色", text(row(audio, 1), R.id.bgm_tv));
        tap(row(audio, 1).findViewById(R.id.iv));
        // iv_start is selected while the case plays, and a second tap on the row clears it at
        // once.
        waitFor(() -> later(20) && row(audio, 1).findViewById(R.id.iv_start).isSelected());
        tap(row(audio, 1).findViewById(R.id.iv));
        assertFalse(row(audio, 1).findViewById(R.id.iv_start).isSelected());

        ExpandableListView cases = tab(5).requireView().findViewById(R.id.case_elv);
        waitFor(() -> cases.getExpandableListAdapter() != null);
        // In the case list, starting the first audio case resets the second one's icon, and a
        // second tap on the first stops it.
        tap(caseRow(cases, 0, 1).findViewById(R.id.play_img));
        waitFor(() -> later(20) && icon(caseRow(cases, 0, 1).findViewById(R.id.play_img)) == R.mipmap.case_pause);
        tap(caseRow(cases, 0, 0).findViewById(R.id.play_img));
        waitFor(() -> later(20) && icon(caseRow(cases, 0, 0).findViewById(R.id.play_img)) == R.mipmap.case_pause);
        assertEquals(R.mipmap.case_play, icon(caseRow(cases, 0, 1).findViewById(R.id.play_img)));
        tap(caseRow(cases, 0, 0).findViewById(R.id.play_img));
        assertEquals(R.mipmap.case_play, icon(caseRow(cases, 0, 0).findViewById(R.id.play_img)));

        View video = caseRow(cases, 1, 0);
        // Tapping a video case row gives its embedded player the first video case's address.
        tap(video.findViewById(R.id.video_play_ll));
        assertTrue(((JCVideoPlayerStandard) video.findViewById(R.id.video_case_jc_play)).url.endsWith("/video/case1.mp4"));
    }
}
