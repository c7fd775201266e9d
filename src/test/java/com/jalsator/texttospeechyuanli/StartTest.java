/*
 * Drives WelcomeActivity through each of its launch paths under Robolectric and checks which
 * activity it starts next. Two shared-preference flags, isGoGuide and isFirstOpen, choose the
 * path. Each flag lives in a preference file of the same name, under a key of that name, and reads
 * as true when absent, so an untouched install behaves as a first launch. consentDialog builds the
 * state where the guide is done, then returns the consent dialog for tests to click through. get
 * fetches the policy URLs with the app's own OkHttp client, so the check covers the pages actually
 * served.
 */
package com.jalsator.texttospeechyuanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.jalsator.texttospeechyuanli.fragment.mine.PrivateActivity;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.Request;

/** The program's start: guide, consent dialog, policy pages, delayed entry and the splash ad. */
public class StartTest extends AppTest {

    /**
     * A flag the app has never written reads as true, meaning that step is still pending.
     */
    private static boolean flag(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(name, true);
    }

    private static void setFlag(String name, boolean value) {
        // commit writes synchronously, so the value is in place before the next activity is built
        // and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(name, value).commit();
    }

    /**
     * With the guide marked done and isFirstOpen left at its default true, WelcomeActivity is
     * expected to show the consent dialog instead of starting anything.
     */
    private static Dialog consentDialog() {
        setFlag("isGoGuide", false);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String get(String url) throws Exception {
        return NetUtils.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void firstLaunch_showsGuideOnce_thenMain() {
        // No flags are set, so this is a first launch: it must go to the guide and clear isGoGuide
        // at once, before the guide is even left.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent guide = nextStarted();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertFalse(flag("isGoGuide"));

        launch(guide).findViewById(R.id.guide_start).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void consent_needsTheBox_thenEntersMainAndIsNotAskedAgain() {
        Dialog dialog = consentDialog();
        // With the box unchecked, the go button only toasts and starts nothing.
        dialog.findViewById(R.id.tv_go).performClick();
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        ((CheckBox) dialog.findViewById(R.id.checkBox)).setChecked(true);
        dialog.findViewById(R.id.tv_go).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(dialog.isShowing());
        // Agreeing grants one free use and clears isFirstOpen, which is what the relaunch below
        // relies on.
        assertEquals(1, GeneralUtils.getFreeNum());
        assertFalse(flag("isFirstOpen"));

        // With isFirstOpen now false, a fresh WelcomeActivity must leave no consent dialog
        // showing.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void consent_policyLinks_openTheServedPages() throws Exception {
        Dialog dialog = consentDialog();
        // Each policy link opens PrivateActivity, and the URL its WebView loads is fetched and
        // checked for the page's expected text.
        dialog.findViewById(R.id.tv_user).performClick();
        Intent user = nextStarted();
        assertEquals(PrivateActivity.class.getName(), user.getComponent().getClassName());
        String userUrl = shadowOf((WebView) launch(user).findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(get(userUrl).contains("欢迎使用配音师"));

        dialog.findViewById(R.id.tv_private).performClick();
        String privacyUrl = shadowOf((WebView) launch(nextStarted()).findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(get(privacyUrl).contains("隐私政策"));
    }

    @Test
    public void refusal_showsThePanel_andStillDisagreeIsRemembered() {
        Dialog dialog = consentDialog();
        // Refusing hides the checkbox area and shows the exit panel; the look-policy button hides
        // that panel again.
        dialog.findViewById(R.id.tv_finish).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_exit).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_box).getVisibility());
        dialog.findViewById(R.id.tv_lookPolicy).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_exit).getVisibility());

        dialog.findViewById(R.id.tv_finish).performClick();
        // The final refusal still clears isFirstOpen, yet it starts no activity.
        dialog.findViewById(R.id.tv_stillDisagree).performClick();
        assertFalse(flag("isFirstOpen"));
        assertNull(nextStarted());
    }

    @Test
    public void laterLaunch_entersMainAfterTheDelay() {
        setFlag("isGoGuide", false);
        setFlag("isFirstOpen", false);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Nothing has started after 1100 ms and main has started by 1300 ms, so the delayed entry
        // must fire inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void splashAd_clickOpensTheLinkedPageInsteadOfMain() {
        setFlag("isGoGuide", false);
        setFlag("isFirstOpen", false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The ad link arrives asynchronously, so the image click is only meaningful once advUrl is
        // set.
        waitFor(() -> welcome.advUrl != null);
        welcome.findViewById(R.id.img).performClick();
        Intent adv = nextStarted();
        assertEquals(AdvActivity.class.getName(), adv.getComponent().getClassName());
        Activity page = launch(adv);
        assertEquals(welcome.advUrl, shadowOf((WebView) page.findViewById(R.id.adv_web)).getLastLoadedUrl());
        // After two more seconds no activity follows, so clicking the ad must cancel the delayed
        // entry into main.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(nextStarted());
    }
}
