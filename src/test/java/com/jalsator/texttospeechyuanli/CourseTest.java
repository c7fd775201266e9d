/*
 * Drives the course features end to end against the stub server. It covers the course tab in
 * MainActivity, CourseDetailActivity's three pager pages, MyCourseActivity, JoinUsActivity and
 * VideoPlayActivity. Each test opens a screen, waits for network replies with waitFor or settle,
 * taps views and follows the intents the app fires through nextStarted and launch. row and tap
 * come from HomeTest. Buying a course runs sign-in, the payment chooser and then Orders.payAll on
 * the server, after which a chapter that was locked offers playback.
 */
package com.jalsator.texttospeechyuanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jalsator.texttospeechyuanli.HomeTest.row;
import static com.jalsator.texttospeechyuanli.HomeTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginActivity;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.kennyc.view.MultiStateView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import okhttp3.Request;
import stubserver.Orders;

/** Courses: the course tab and banner, a course's summary, chapters and comments, my courses, the video player. */
public class CourseTest extends AppTest {

    /**
     * Throws ClassCastException if the id names a view that isn't a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The course screen as a course row opens it, and its page (0 summary, 1 chapters, 2 comments). */
    private static View coursePage(Intent intent, int page) {
        // Goes through launch so the screen is built from the intent, with its courseId and flags,
        // the same way a course row opens it.
        Activity detail = launch(intent);
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // The page is taken from the app's own adapter. settle runs after that, so the requests
        // started while the screen set up have come back before its view is read.
        Fragment fragment = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
        settle();
        return fragment.getView();
    }

    private static Intent course(int id) {
        // Same extra key as a course row sends; the course-tab test checks this key on a real
        // row's intent.
        return new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("courseId", id);
    }

    @Test
    public void courseTab_listsCourses_bannerOffersAndRecruits_myCoursesNeedLogin() {
        // Selecting the tab at position 6 shows the course tab, whose fragment is added only then.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(6).select();
        // The list appears only once the fragment's view is created, so the test waits for it
        // before using it.
        waitFor(() -> main.findViewById(R.id.recyclerView) != null);
        // getRootView gives the window root, so later lookups search the whole tab rather than
        // just the banner.
        View tab = main.findViewById(R.id.banner).getRootView();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter() != null);
        RecyclerView courses = tab.findViewById(R.id.recyclerView);
        // The server offers two courses. Row 1 is the second one, so its intent carries courseId
        // 2.
        assertEquals(2, courses.getAdapter().getItemCount());
        tap(row(courses, 1).findViewById(R.id.constraintLayout));
        Intent open = nextStarted();
        assertEquals(CourseDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("courseId", 0));

        // The banner's first child holds the page views. There are two pages, the offer and the
        // recruit page, and they arrive after the banner reply.
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pages.getChildCount() == 2);
        tap(pages.getChildAt(0));
        Intent offer = nextStarted();
        assertTrue(offer.getBooleanExtra("isDiscounts", false));
        // The offer page opens course details as a discount with price 1, and the opened screen
        // shows it as ¥1.
        assertEquals(1, offer.getIntExtra("price", 0));
        Activity detail = launch(offer);
        assertEquals("¥1", text(detail.getWindow().getDecorView(), R.id.tv_price));
        tap(pages.getChildAt(1));
        Intent join = nextStarted();
        assertEquals(JoinUsActivity.class.getName(), join.getComponent().getClassName());
        WebView page = launch(join).findViewById(R.id.webView);
        // The recruit page loads the URL from its imgUrl extra straight into the WebView.
        assertEquals(join.getStringExtra("imgUrl"), shadowOf(page).getLastLoadedUrl());

        // While logged out, the my-courses button leads to the login screen instead.
        tap(main.findViewById(R.id.tv_right));
        assertEquals("com.jalsator.texttospeechyuanli.fragment.mine.LoginActivity", nextStarted().getComponent().getClassName());
        signIn("13800001901");
        tap(main.findViewById(R.id.tv_right));
        // After sign-in the same button opens my courses. A new account has bought nothing, so the
        // empty text appears once the reply is handled.
        Activity mine = launch(nextStarted());
        TextView empty = mine.findViewById(R.id.tv_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(mine.getString(R.string.my_course_empty), empty.getText().toString());
    }

    @Test
    public void courseTab_offline_saysSo_andLoadsNothing() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat itself as offline before it sends any request.
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(6).select();
        waitFor(() -> main.findViewById(R.id.banner) != null);
        // The tab shows the offline toast, and its list never gets an adapter because no course
        // request is sent.
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter());
    }

    @Test
    public void summary_showsTheTeacher_andATeacherWorkPlays_pauses_seeks_andCloses() {
        // Page 0, the summary, of course 1. It shows the teacher and the list of teacher works.
        View summary = coursePage(course(1), 0);
        assertEquals("林老师", text(summary, R.id.tv_name));
        assertEquals("十年商业配音经验", text(summary, R.id.tv_teacherIntro));
        RecyclerView works = summary.findViewById(R.id.rv_teacherWorks);
        waitFor(() -> works.getAdapter() != null);
        assertEquals(2, works.getAdapter().getItemCount());
        // Row 1 is the second teacher work. Its intent marks the player as a teacher video and
        // carries the work's title.
        tap(row(works, 1).findViewById(R.id.relativeLayout));
        Intent play = nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("isTeacher", false));
        assertEquals("纪录片旁白示范", play.getStringExtra("title"));

        Activity player = launch(play);
        VideoView video = player.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(play.getStringExtra("videoUrl"), shadow.getVideoURIString());
        assertEquals("林老师", text(player.getWindow().getDecorView(), R.id.tv_name));
        // The shadow VideoView never prepares by itself, so the prepared callback is called by
        // hand. Playback then starts in the app's listener.
        shadow.getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        // iv_play pauses the video, since it is playing at this point.
        tap(player.findViewById(R.id.iv_play));
        assertFalse(video.isPlaying());
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        // fromUser is true, so the listener seeks. 65 000 ms is 1 min 5 s, which the start-time
        // label shows as 01:05.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 65_000, true);
        assertEquals(65_000, video.getCurrentPosition());
        assertEquals("01:05", text(player.getWindow().getDecorView(), R.id.tv_startTime));
        // The back area finishes the player.
        tap(player.findViewById(R.id.ll_back));
        assertTrue(player.isFinishing());
    }

    @Test
    public void chapters_freeOnePlays_lockedOnesAreRefused_untilTheCourseIsBought() throws Exception {
        View chapters = coursePage(course(1), 1);
        RecyclerView rows = chapters.findViewById(R.id.recyclerView);
        // Course 1 has three chapters. Only the first is a free trial; the other two show the
        // sign-up label and their buttons are disabled.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("试听", text(row(rows, 0), R.id.tv_play));
        for (int i = 1; i < 3; i++) {
            assertEquals("报名解锁", text(row(rows, i), R.id.tv_play));
            assertFalse(row(rows, i).findViewById(R.id.tv_play).isEnabled());
        }
        // The trial chapter plays its own video, course1_1.
        tap(row(rows, 0).findViewById(R.id.tv_play));
        Intent play = nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("videoUrl").endsWith("/video/course1_1.mp4"));

        // Signing up: login first, then Alipay; the order at the course's price stays unpaid until the payment notice.
        View signUp = chapters.getRootView().findViewById(R.id.tv_signUp);
        // The first tap, made while logged out, only opens the login screen.
        tap(signUp);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        String phone = "13800001902";
        signIn(phone);
        tap(signUp);
        // After sign-in the same tap shows a payment chooser. Item 0 is the Alipay path the
        // comment above describes.
        AlertDialog pay = (AlertDialog) ShadowDialog.getLatestDialog();
        pay.getListView().performItemClick(null, 0, 0);
        // Under Robolectric the payment ends as cancelled, and the app shows that toast. The order
        // stays on the server unpaid.
        waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // payAll marks the user's open orders as paid and returns how many there were; exactly
        // one, for this course.
        assertEquals(1, Orders.payAll(phone));
        // Reads the user's orders directly with the app's own OkHttp client. The paid order must
        // carry the course's amount of 99.0.
        String paid = NetUtils.getOkHttpClient().newCall(new Request.Builder()
                .url("http://dubbing.dubportal.example/OredSelect.aspx?UserName=" + phone).build()).execute().body().string();
        assertTrue(paid, paid.contains("\"Amount\":99.0"));
        // My courses now lists the one course just bought.
        Activity mine = launch(new Intent(RuntimeEnvironment.getApplication(), MyCourseActivity.class));
        RecyclerView bought = mine.findViewById(R.id.recyclerView);
        waitFor(() -> bought.getAdapter() != null);
        assertEquals(1, bought.getAdapter().getItemCount());
        tap(row(bought, 0).findViewById(R.id.constraintLayout));
        Intent owned = nextStarted();
        // Opening a course from my courses sets isMyCourse, which unlocks its chapters.
        assertTrue(owned.getBooleanExtra("isMyCourse", false));
        rows = coursePage(owned, 1).findViewById(R.id.recyclerView);
        // The third chapter, locked before, now offers playback and plays course1_3.
        assertEquals("播放", text(row(rows, 2), R.id.tv_play));
        tap(row(rows, 2).findViewById(R.id.tv_play));
        assertTrue(nextStarted().getStringExtra("videoUrl").endsWith("/video/course1_3.mp4"));
    }

    @Test
    public void comments_areListed_aCourseWithoutShowsTheEmptyState() {
        // Course 1 has one comment with text. Course 2 has none, so its comments page switches to
        // the empty state.
        RecyclerView comments = coursePage(course(1), 2).findViewById(R.id.recyclerView);
        assertEquals(1, comments.getAdapter().getItemCount());
        assertFalse(text(row(comments, 0), R.id.tv_content).isEmpty());
        MultiStateView none = coursePage(course(2), 2).findViewById(R.id.multiStateView);
        assertEquals(MultiStateView.VIEW_STATE_EMPTY, none.getViewState());
    }
}
