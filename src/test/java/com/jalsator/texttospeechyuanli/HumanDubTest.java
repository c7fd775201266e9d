/*
 * Drives the human-dubbing screens end to end under Robolectric, the way a user taps through them,
 * and checks what each screen shows, which screen it opens and with which extras. Small helpers
 * click and then idle the main looper, read the state and text views, and lay out list rows so
 * they can be tapped. For screens opened for a result, the opened screen is launched separately
 * and its result is fed back to the caller. The stub server's Orders helpers mark orders paid or
 * delivered between steps, and PayUtils.setTestResult(true) lets a payment succeed.
 */
package com.jalsator.texttospeechyuanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.fragment.humanDub.HumanDubDetailActivity;
import com.jalsator.texttospeechyuanli.fragment.humanDub.HumanDubList2Activity;
import com.jalsator.texttospeechyuanli.fragment.humanDub.HumanDubListActivity;
import com.jalsator.texttospeechyuanli.fragment.humanDub.HumanDubPayActivity;
import com.jalsator.texttospeechyuanli.fragment.humanDub.HumanDubWorkActivity;
import com.jalsator.texttospeechyuanli.fragment.humanDub.HumanDubWorkDetailActivity;
import com.jalsator.texttospeechyuanli.fragment.humanDub.HumanVideoDubPayActivity;
import com.jalsator.texttospeechyuanli.fragment.humanDub.HumanVoiceActivity;
import com.jalsator.texttospeechyuanli.fragment.humanDub.LocalMusicActivity;
import com.jalsator.texttospeechyuanli.fragment.humanDub.TextTemplateActivity;
import com.jalsator.texttospeechyuanli.fragment.humanDub.UpRingActivity;
import com.jalsator.texttospeechyuanli.fragment.humanDub.UploadDubResourceActivity;
import com.jalsator.texttospeechyuanli.fragment.humanDub.UploadTextActivity;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginActivity;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.kennyc.view.MultiStateView;
import com.tsy.sdk.pay.PayUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import stubserver.Orders;
import stubserver.Speech;

/** Human dubbing: the hub, ring dubbing with its numbers and payment, artist dubbing with resources, the orders. */
public class HumanDubTest extends AppTest {

    @Before
    public void setUp() {
        // Every media source reports a 1000 ms duration and a 0 ms preparation delay, so sample
        // and music playback prepares without a real decoder.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Storage permissions are granted up front so the local-music, video and download steps
        // run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private static void tap(View view) {
        // The click runs synchronously, but toasts, started activities and posted callbacks only
        // run once the main looper is idled, so every assertion after a tap sees their effect.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int state(Activity activity) {
        // Screens show loading, content, empty or error through a MultiStateView, and the tests
        // wait on or assert these states.
        return ((MultiStateView) activity.findViewById(R.id.multiStateView)).getViewState();
    }

    private static String text(Activity activity, int id) {
        // Searching from the content root lets both helpers read a TextView inside the activity or
        // inside a single list row or page.
        return text(activity.findViewById(android.R.id.content), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent started(Class<?> type) {
        // Takes the next intent an activity started and asserts its target class, returning it so
        // extras can be checked or the screen launched.
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static int count(Activity activity, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        // -1 means no adapter has been set yet, which keeps "not loaded" apart from a loaded but
        // empty list (0).
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Row i of a list on screen, laid out. */
    private static View row(Activity activity, int listId, int i) {
        RecyclerView list = activity.findViewById(listId);
        // Robolectric never lays views out by itself, so without this measure and a fixed 1080 by
        // 5000 layout the layout manager binds no rows and findViewByPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // Still null if row i falls outside the 5000-pixel height or the list has fewer rows.
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** Answers the request an activity made for a result with what the opened screen set on finishing. */
    private static void answer(Activity caller, Activity opened) {
        // A result code and data are final only once the opened screen has called finish, so this
        // guards against reading a result too early.
        assertTrue(opened.isFinishing());
        // Pairs the intent the caller started for a result with the opened screen's result code
        // and data, which runs the caller's onActivityResult.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the login screen the activity opened for a result, as a user does, and hands its answer back. */
    private static void logInFrom(Activity caller, String phone) {
        Intent login = nextStarted();
        // The extra tells the login screen it was opened from a dubbing flow that waits for its
        // answer.
        assertTrue(login.getBooleanExtra("upHumanDubResource", false));
        LoginActivity screen = (LoginActivity) launch(login);
        // Registers a new account with the given phone number, so each test uses its own number
        // and its own orders.
        screen.register(phone, "secret1", "tester");
        waitFor(screen::isFinishing);
        answer(caller, screen);
    }

    @Test
    public void hub_fromTheOldAndNewHome_opensEachCategoryAndTheStorePage() {
        // The old home puts the human-voice entry on tab 1, and the new home lists it as row 1 of
        // rcType on tab 0.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        tap(main, R.id.tv_humanVoice);
        Activity hub = launch(started(HumanVoiceActivity.class));

        tap(hub, R.id.iv_ringTones);
        Intent ring = started(HumanDubListActivity.class);
        // The ring-tone category opens the sample list in ring mode with id 1, the id the ring
        // test later launches with.
        assertTrue(ring.getBooleanExtra("isUpRing", false));
        assertEquals(1, ring.getIntExtra("id", 0));
        tap(hub, R.id.iv_advertisement);
        assertEquals("广告", started(HumanDubList2Activity.class).getStringExtra("dubType"));
        tap(hub, R.id.iv_commentary);
        assertEquals("飞碟说", started(HumanDubList2Activity.class).getStringExtra("dubType"));
        tap(hub, R.id.iv_realSpeak);
        // The real-speaker tile leaves the app for a store page, so only the intent's data URI is
        // checked.
        assertEquals("market://details?id=com.velvovan.TheVoiceTalent1", nextStarted().getDataString());

        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        tap(row(main, R.id.rcType, 1));
        // Before anyone signs in, the new home's tile starts nothing; after signIn the same tap
        // opens the hub.
        assertNull(nextStarted());
        signIn("13926000001");
        tap(row(main, R.id.rcType, 1));
        started(HumanVoiceActivity.class);
    }

    @Test
    public void ringDubbing_sampleTemplateAndNumbers_submitsAfterLoggingIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HumanDubListActivity.class)
                .putExtra("isUpRing", true).putExtra("id", 1);
        // A copy of the ring intent with id 2 loads a kind whose samples are checked as empty.
        Activity ads = launch(new Intent(intent).putExtra("id", 2));
        waitFor(() -> state(ads) == MultiStateView.VIEW_STATE_CONTENT);
        // The rb_type1 kind of id 2 has no samples, so btn_use has nothing to pass on and starts
        // no screen.
        tap(ads, R.id.rb_type1); // a kind with no samples: nothing to use
        tap(ads, R.id.btn_use);
        assertNull(nextStarted());
        Activity samples = launch(intent);
        waitFor(() -> state(samples) == MultiStateView.VIEW_STATE_CONTENT);
        ViewPager pager = samples.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        tap(samples, R.id.rb_type1);
        tap(samples, R.id.rb_type3);
        // Switching from type 1 to type 3 still leaves exactly one page, and its sample is the one
        // named below.
        assertEquals(1, pager.getAdapter().getCount());
        // The page is taken as the pager's last child because the current page cannot be assumed
        // to be its first child.
        View page = pager.getChildAt(pager.getChildCount() - 1);
        assertEquals("亲切女声", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        tap(page.findViewById(R.id.iv_play));
        tap(samples, R.id.btn_use);
        Intent use = started(UpRingActivity.class);
        // The sample's dubId 3 is carried into UpRingActivity, which fills the editor with that
        // sample's text.
        assertEquals(3, use.getIntExtra("dubId", 0));
        UpRingActivity up = (UpRingActivity) launch(use);
        assertEquals("您好，您拨打的电话正在接通，请耐心等待。", text(up, R.id.editText));

        tap(up, R.id.tv_template);
        Activity templates = launch(nextStarted());
        waitFor(() -> state(templates) == MultiStateView.VIEW_STATE_CONTENT);
        // Row 1's use button picks the second template; answer hands its text back, and the editor
        // replaces its text.
        tap(row(templates, R.id.recyclerView, 1).findViewById(R.id.btn_use));
        answer(up, templates);
        assertEquals("感谢您的来电，我们将竭诚为您服务。", text(up, R.id.editText));
        // The counter includes punctuation: the template's 15 Chinese characters plus its comma
        // and full stop give 17.
        assertEquals("17字", text(up, R.id.tv_charNum));

        tap(up, R.id.btn_submit);
        assertEquals("请至少添加一个手机号码", ShadowToast.getTextOfLatestToast());
        // Of four inputs only two are added: the 7-digit number is refused, and the repeated
        // 13926000021 is not added twice, so the list ends at 2 rows.
        for (String number : new String[]{"1392600", "13926000021", "13926000021", "13926000022"}) {
            tap(up, R.id.tv_addContact);
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((EditText) popup.findViewById(R.id.editText)).setText(number);
            tap(popup.findViewById(R.id.btn_confirm));
        }
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count(up, R.id.recyclerView));
        ((EditText) up.findViewById(R.id.editText)).setText("您好");
        tap(up, R.id.btn_submit);
        // A two-character text is refused at submit even though two numbers are present.
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());

        ((EditText) up.findViewById(R.id.editText)).setText("您好，欢迎致电。");
        tap(up, R.id.btn_submit);
        // Submitting while signed out opens login for a result, and the flow resumes with the pay
        // screen once login answers.
        logInFrom(up, "13926000002");
        Intent pay = started(HumanDubPayActivity.class);
        // The pay screen gets the number count (2), the sample id and the numbers joined by
        // commas.
        assertEquals(2, pay.getIntExtra("phoneNum", 0));
        assertEquals(3, pay.getIntExtra("dubId", 0));
        assertEquals("13926000021,13926000022", pay.getStringExtra("contacts"));
    }

    @Test
    public void ringPay_chargesPerNumber_unpaidThenPaid() throws Exception {
        signIn("13926000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HumanDubPayActivity.class)
                .putExtra("phoneNum", 2).putExtra("dubId", 2).putExtra("content", "您好，欢迎致电。")
                .putExtra("contacts", "13926000031,13926000032");
        Activity pay = launch(intent);
        waitFor(() -> state(pay) == MultiStateView.VIEW_STATE_CONTENT);
        // Price per number times the count in phoneNum: 26.0 × 2 gives the 52.0 total.
        assertEquals("26.0元", text(pay, R.id.tv_price));
        assertEquals("52.0元", text(pay, R.id.tv_sumPay));

        // With the default method the pay step stops at the toast about WeChat missing or too old,
        // and no screen is started.
        tap(pay, R.id.btn_pay);
        waitFor(() -> "未安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        PayUtils.setTestResult(true);
        tap(pay, R.id.rl_aliPay);
        tap(pay, R.id.btn_pay);
        // After choosing Alipay with a successful test result, the pay screen finishes and opens
        // the order list.
        waitFor(pay::isFinishing);
        started(HumanDubWorkActivity.class);
        // Both orders of this user, one per number, are found by payAll.
        assertEquals(2, Orders.payAll("13926000003"));
    }

    @Test
    public void artistDubbing_byTierAndSex_sampleThenTextOfTenCharacters() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HumanDubList2Activity.class)
                .putExtra("dubType", "广告");
        Activity artists = launch(intent);
        // With no tier picked yet the list shows one male and one female artist.
        waitFor(() -> count(artists, R.id.rv_men) == 1 && count(artists, R.id.rv_women) == 1);
        waitFor(() -> {
            // The tap is repeated on every poll so the filter is applied again until the high-tier
            // data has arrived and shows one woman and no men.
            tap(artists, R.id.rb_highAnchor);
            return count(artists, R.id.rv_women) == 1 && count(artists, R.id.rv_men) == 0;
        });
        assertEquals("苏晴", text(row(artists, R.id.rv_women, 0), R.id.tv_name));
        tap(artists, R.id.rb_generalAnchor);
        // Back on the general tier, the first woman's row opens her detail page.
        tap(row(artists, R.id.rv_women, 0));

        Intent artist = started(HumanDubDetailActivity.class);
        // a sample still preparing when the page closes never plays
        ActivityController<HumanDubDetailActivity> closing = Robolectric.buildActivity(HumanDubDetailActivity.class,
                artist).setup();
        waitFor(() -> count(closing.get(), R.id.recyclerView) == 2);
        // performClick without idling leaves the sample still preparing when the page is paused,
        // stopped and destroyed.
        row(closing.get(), R.id.recyclerView, 0).findViewById(R.id.iv_play).performClick();
        closing.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView idle = row(closing.get(), R.id.recyclerView, 0).findViewById(R.id.iv_play);
        // After the looper runs, the play button still shows the idle play icon, so the destroyed
        // page never switched it to playing.
        assertEquals(R.mipmap.icon_play_2, shadowOf(idle.getDrawable()).getCreatedFromResId());

        Activity detail = launch(artist);
        assertEquals("林夕", text(detail, R.id.tv_anchorName));
        waitFor(() -> count(detail, R.id.recyclerView) == 2);
        tap(row(detail, R.id.recyclerView, 1).findViewById(R.id.iv_play));
        tap(row(detail, R.id.recyclerView, 1).findViewById(R.id.btn_use));
        Intent use = started(UploadTextActivity.class);
        // Row 1's sample passes dubId 12 and the artist's level 1 to the text step.
        assertEquals(12, use.getIntExtra("dubId", 0));
        assertEquals(1, use.getIntExtra("level", 0));

        Activity text = launch(use);
        ((EditText) text.findViewById(R.id.editText)).setText("开业大酬宾全场");
        // "开业大酬宾全场" has 7 characters, under the required more than 10, so the text step shows its
        // hint and starts nothing.
        tap(text, R.id.btn_next);
        assertEquals("请输入10个字以上的配音文字", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        ((EditText) text.findViewById(R.id.editText)).setText("开业大酬宾，全场八折优惠。");
        // The second text has 13 characters counting its comma and full stop, so it is accepted.
        tap(text, R.id.btn_next);
        Intent next = started(UploadDubResourceActivity.class);
        // The dubbing type from the list intent travels through the detail and text screens to the
        // resource step.
        assertEquals("广告", next.getStringExtra("dubType"));
        assertEquals("开业大酬宾，全场八折优惠。", next.getStringExtra("content"));
    }

    private static String localMusic() throws Exception {
        File song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "海风.mp3");
        // A real MP3 is written so that the chosen track has actual audio behind its path.
        Files.write(song.toPath(), Speech.synthesize("海风吹过", "cmn", 160, 100, "mp3"));
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "_display_name", "_data", "duration", "mime"});
        // Both rows point at the same file but differ in duration, 65000 ms and 3000 ms; the music
        // screen is expected to list only one of them.
        cursor.addRow(new Object[]{1, "海风", "海风.mp3", song.getPath(), 65000, "audio/mpeg"});
        cursor.addRow(new Object[]{2, "铃", "铃.mp3", song.getPath(), 3000, "audio/mpeg"});
        // Every query on the MediaStore authority, whatever its URI, columns or filter, returns
        // this one cursor; insert, delete and update change nothing.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                return cursor;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String where, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String where, String[] args) {
                return 0;
            }
        });
        return song.getPath();
    }

    @Test
    public void resources_priceMusicAndVideo_thenUploadAndOrder() throws Exception {
        String song = localMusic();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadDubResourceActivity.class)
                .putExtra("dubId", 41).putExtra("content", "这是一座有温度的城市。").putExtra("dubType", "专题")
                .putExtra("level", 1);
        Activity resources = launch(intent);
        waitFor(() -> count(resources, R.id.rv_addBgm) == 1);
        assertEquals("提示：制作视频配音需额外支付100元", text(resources, R.id.tv_hintAddVideoPrice));
        // The price label's unit is stripped so only the amount, 30.0, is compared.
        assertEquals("30.0", text(row(resources, R.id.rv_addBgm, 0), R.id.tv_price).replace("元", ""));

        tap(resources, R.id.tv_uploadMusic);
        Activity music = launch(started(LocalMusicActivity.class));
        // Of the two cursor rows only one track appears, and the test picks it with the choice
        // button after playing it.
        assertEquals(1, count(music, R.id.recyclerView));
        tap(row(music, R.id.recyclerView, 0).findViewById(R.id.iv_play));
        tap(row(music, R.id.recyclerView, 0).findViewById(R.id.iv_choice));
        answer(resources, music);
        assertEquals("海风", text(resources, R.id.tv_bgmName));

        tap(resources, R.id.btn_submit);
        logInFrom(resources, "13926000004");
        Intent musicOnly = started(HumanVideoDubPayActivity.class);
        // With music alone the price is the 30.0 resource price, addMusicState is 1 and the chosen
        // file's path is passed on.
        assertEquals(30.0, musicOnly.getDoubleExtra("price", 0), 0);
        assertEquals(1, musicOnly.getIntExtra("addMusicState", 0));
        assertEquals(song, musicOnly.getStringExtra("bgmPath"));

        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "店庆.mp4");
        // The video bytes come from the stub server through the app's own OkHttp client.
        Files.write(video.toPath(), NetUtils.getOkHttpClient().newCall(new Request.Builder()
                .url("http://api.dubbing.example:8055/video/shop.mp4").build()).execute().body().bytes());
        tap(resources, R.id.iv_addVideo);
        assertEquals("video/*", nextStarted().getType());
        // The gallery pick is answered by hand with RESULT_OK and the file's URI, as a video
        // picker would.
        shadowOf(resources).receiveResult(shadowOf(resources).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        tap(resources, R.id.btn_submit);
        Intent payIntent = started(HumanVideoDubPayActivity.class);
        // Adding a video adds the 100 shown in the hint: 30.0 + 100 = 130.0.
        assertEquals(130.0, payIntent.getDoubleExtra("price", 0), 0);
        assertEquals("添加配音视频", payIntent.getStringExtra("type"));
        assertEquals(video.getPath(), payIntent.getStringExtra("videoPath"));

        Activity pay = launch(payIntent);
        assertEquals("1-100字/30.0元", text(pay, R.id.tv_price));
        assertEquals("130.0元", text(pay, R.id.tv_sumPay));
        tap(pay, R.id.btn_pay);
        // Before setTestResult(true) this run, the first payment fails with a retry toast and the
        // screen stays open.
        waitFor(() -> "支付失败,请重试~".equals(ShadowToast.getTextOfLatestToast()));
        PayUtils.setTestResult(true);
        tap(pay, R.id.btn_pay);
        waitFor(pay::isFinishing);
        started(HumanDubWorkActivity.class);
    }

    /** The order list once both of its requests are answered; it starts loading, as its layout shows. */
    private static Activity orders(Intent intent) {
        ActivityController<HumanDubWorkActivity> controller = Robolectric.buildActivity(HumanDubWorkActivity.class,
                intent).create();
        ((MultiStateView) controller.get().findViewById(R.id.multiStateView)).setViewState(MultiStateView.VIEW_STATE_LOADING);
        Activity orders = controller.start().postCreate(null).resume().visible().get();
        waitFor(() -> state(orders) != MultiStateView.VIEW_STATE_LOADING);
        return orders;
    }

    @Test
    public void orders_ringOnly_showsTheList_thenTheDoneOrderDownloadsWithAndWithoutMusic() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(8).select();
        shadowOf(Looper.getMainLooper()).idle();
        tap(main, R.id.humanVideo_ll);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        signIn("13926000005");
        tap(main, R.id.humanVideo_ll);
        Intent list = started(HumanDubWorkActivity.class);
        // A newly registered user has no orders, so the list settles on the empty state.
        assertEquals(MultiStateView.VIEW_STATE_EMPTY, state(orders(list)));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HumanDubPayActivity.class)
                .putExtra("phoneNum", 1).putExtra("content", "您好，欢迎致电。").putExtra("contacts", "13926000051");
        Activity pay = launch(intent);
        waitFor(() -> state(pay) == MultiStateView.VIEW_STATE_CONTENT);
        tap(pay, R.id.btn_pay);
        waitFor(() -> "未安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));
        // The pay screen's order exists even though its payment stopped at the WeChat toast, and
        // payAll marks this one order paid.
        assertEquals(1, Orders.payAll("13926000005"));

        Activity orders = orders(list);
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, state(orders));
        assertEquals(1, count(orders, R.id.recyclerView));
        // The ring order appears only under the ring filter; the other-ring filter shows the empty
        // state.
        tap(orders, R.id.rb_otherRing);
        assertEquals(MultiStateView.VIEW_STATE_EMPTY, state(orders));
        tap(orders, R.id.rb_ring);
        tap(row(orders, R.id.recyclerView, 0).findViewById(R.id.relativeLayout));
        Activity waiting = launch(started(HumanDubWorkDetailActivity.class));
        assertEquals("已接单", text(waiting, R.id.tv_orderStatus));
        // While an order waits, the content field shows the called number and the download buttons
        // are hidden.
        assertEquals("13926000051", text(waiting, R.id.tv_content));
        assertEquals(View.GONE, waiting.findViewById(R.id.ll_download).getVisibility());

        // deliverAll marks the order done, and the list is loaded again to pick up the new status.
        assertEquals(1, Orders.deliverAll("13926000005"));
        Activity done = orders(list);
        tap(row(done, R.id.recyclerView, 0).findViewById(R.id.relativeLayout));
        Activity detail = launch(started(HumanDubWorkDetailActivity.class));
        assertEquals("已完成", text(detail, R.id.tv_orderStatus));
        assertEquals("您好，欢迎致电。", text(detail, R.id.tv_content));
        File saved = new File(Constants.PROJECT_PATH2);
        // The folder's listing before the download is kept so the new file can be found by
        // difference.
        String[] before = saved.exists() ? saved.list() : new String[0];
        tap(detail, R.id.btn_download);
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        List<String> added = new ArrayList<>(Arrays.asList(saved.list()));
        added.removeAll(Arrays.asList(before));
        assertEquals(1, added.size());
        assertTrue(added.get(0).endsWith(".mp3"));
        // The version without music is expected under a fixed prefix, with the same base name as
        // the MP3 and a .wav extension.
        File withoutMusic = new File(saved, "无背景音乐" + added.get(0).replace(".mp3", ".wav"));
        tap(detail, R.id.btn_downloadWithoutBgm);
        waitFor(withoutMusic::exists);
        tap(detail, R.id.btn_download);
        // A second download of the same order shows an already-downloaded toast.
        assertEquals("已下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetwork_ringPriceFailsAndPaymentIsRefused() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the pay screen goes straight to its error state, checked without
        // waiting.
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity pay = launch(new Intent(RuntimeEnvironment.getApplication(), HumanDubPayActivity.class)
                .putExtra("phoneNum", 1).putExtra("content", "您好，欢迎致电。").putExtra("contacts", "13926000061"));
        assertEquals(MultiStateView.VIEW_STATE_ERROR, state(pay));
        tap(pay, R.id.btn_pay);
        assertEquals("网络不顺畅~", ShadowToast.getTextOfLatestToast());
        // Paying without a network only shows a toast and starts no screen.
        assertNull(nextStarted());
    }
}
