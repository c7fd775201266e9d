/*
 * Drives the account screens end to end under Robolectric. Each test opens real activities, taps
 * views by id, types into fields and waits for replies from the server, then checks toasts, texts,
 * started intents, the clipboard and the login state GeneralUtils keeps. open records every
 * ActivityController so the @After method can settle pending requests and close the screens in
 * opening order. openTab replaces main with a new MainActivity on each call, and top, back and
 * confirm always act on the current one. The helpers idle the main looper after each tap, so
 * posted work and fragment transactions have run before the next assertion.
 */
package com.jalsator.texttospeechyuanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.jalsator.texttospeechyuanli.activity.LongSpeechListActivity;
import com.jalsator.texttospeechyuanli.activity.MemberActivity;
import com.jalsator.texttospeechyuanli.activity.MultilingualismActivity;
import com.jalsator.texttospeechyuanli.activity.MyVoiceOverActivity;
import com.jalsator.texttospeechyuanli.activity.RechargeActivity;
import com.jalsator.texttospeechyuanli.activity.ServiceActivity;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.constant.Event;
import com.jalsator.texttospeechyuanli.entry.WorkEntry;
import com.jalsator.texttospeechyuanli.fragment.MineFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.AboutFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.FeedbackFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.FeedbackRecordFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginActivity;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.MonthlyPaymentFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.PayRecordFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.RegisterFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.WorkActivity;
import com.jalsator.texttospeechyuanli.fragment.newhome.MyFragment;
import com.jalsator.texttospeechyuanli.tool.sms.BindingPhoneActivity;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Accounts;
import stubserver.Vip;

/** Account, the two mine tabs, about, feedback, language and customer service. */
public class AccountTest extends AppTest {
    /**
     * Controllers in opening order. closeScreens closes all of them, and the language test reads
     * the first as MainActivity and the last as the language screen, so screens must be added only
     * through open.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The MainActivity the fragment helpers search. openTab and some tests overwrite it, so it
     * names the most recently opened one.
     */
    private MainActivity main;

    /**
     * Lets the replies under way reach their screens, then closes the screens the test opened, so that no reply, event
     * or fragment of this test reaches the next one; the idling also runs ButterKnife's click gate open again.
     */
    @After
    public void closeScreens() {
        // Settling first lets replies still in flight land while their screens exist, because a
        // reply to a destroyed screen would fail.
        settle();
        for (ActivityController<?> screen : opened) {
            // Walks the lifecycle in Android's order. A controller removed from the list earlier
            // in the test is not closed a second time.
            screen.pause().stop().destroy();
        }
        idle();
        // Sticky events posted during a test, such as a WorkEntry or the login Event, would
        // otherwise reach the next test's subscribers.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Waits until no request is under way and its reply has reached the screen, as a user waits for a screen to load. */
    /** Opens the screen as Android does from the intent (null: from the launcher); it is closed after the test. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume and makes the window visible, so views can be
        // found and clicked at once.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock; delayed tasks
        // need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View root, int id) {
        // performClick runs the listener synchronously, and the idle afterwards runs what it
        // posted, such as fragment commits and toasts.
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * Only sets the text and does not idle. Text watchers run, but anything they post has not run
     * yet.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String str(int id) {
        return app().getString(id);
    }

    private static String clip() {
        // Reads the first item of the primary clip, so it throws if the app has put nothing on the
        // clipboard.
        return ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static Intent assertStarted(Class<?> type) {
        // Consumes one started intent, so successive calls check activities in the order the app
        // started them. If none was started, getComponent is called on null and throws.
        Intent started = nextStarted();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    /** MainActivity from the start, with the tab of MyFragment or MineFragment selected; returns the tab's view. */
    private View openTab(Class<? extends Fragment> tab) {
        main = open(MainActivity.class, null);
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(tab == MyFragment.class ? 7 : 8).select();
        idle();
        // Discards the next started intent, if there is one, so later assertStarted calls see only
        // what the test's own taps start.
        nextStarted();
        return top(tab).getView();
    }

    /** The shown fragment of that type in MainActivity. */
    private <T extends Fragment> T top(Class<T> type) {
        // Idling first commits pending fragment transactions. The first added, unhidden fragment
        // of the type is returned; if there is none, an AssertionError names the type.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** Back from a screen of MainActivity, once its replies have come (a reply to a closed screen would fail). */
    private void back() {
        settle();
        // popBackStackImmediate pops one entry synchronously, so the tab fragment is visible again
        // when the next tap runs.
        main.getSupportFragmentManager().popBackStackImmediate();
    }

    /** The view of the fragment a screen of LoginActivity added. */
    private static View shown(LoginActivity login) {
        idle();
        // Takes the first fragment in LoginActivity's manager, which holds as long as the tapped
        // entry added exactly one.
        return login.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps a tab's clear-cache entry and confirms: the toast at once, the cached file gone a second later. */
    private static void clearCache(View tab, int id, File cached) throws IOException {
        // Creates the folder and the file so the clear-cache entry has something to remove.
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        tap(tab, id);
        confirm();
        // The success toast appears as soon as the dialog is confirmed, while the file still
        // exists. The deletion runs only after the looper clock moves on.
        assertEquals(str(R.string.clear_cache_success), toast());
        assertTrue(cached.exists());
        // idleFor advances the looper clock by one second and runs what falls due, which here
        // deletes the file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(cached.exists());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Registers through MineFragment's login page and checks each refusal in turn: unchecked
     * agreement box, short phone number, missing code, wrong code and a password under six
     * characters. It then checks the logged-in name, logging out, and a registration the user
     * walks away from.
     */
    @Test
    public void mineTab_registerThroughTheLoginScreen_logsIn_thenLogsOut() {
        String phone = "13800025001";
        View mine = openTab(MineFragment.class);
        assertEquals("未登录", text(mine, R.id.username_tv));
        tap(mine, R.id.sign_tv);
        tap(top(LoginFragment.class).getView(), R.id.tv_right);
        View reg = top(RegisterFragment.class).getView();
        tap(reg, R.id.btn);
        assertEquals("请先阅读并同意用户协议", toast());
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        type(reg, R.id.phone_edit, "1380002");
        tap(reg, R.id.btn);
        assertEquals("请重新输入手机号", toast());
        type(reg, R.id.phone_edit, phone);
        tap(reg, R.id.btn);
        assertEquals("请输入验证码", toast());
        tap(reg, R.id.send_code);
        // The send button's label changes once the code request has come back. After this wait,
        // Accounts holds a code for the number.
        waitFor(() -> text(reg, R.id.send_code).startsWith("重新发送"));
        // The app does not fill in the code for the user; the test types it.
        assertEquals("", text(reg, R.id.code_edit));
        // Picks a code that is sure to be wrong: if the issued code is 000000 it types 000001,
        // otherwise it types 000000.
        type(reg, R.id.code_edit, Accounts.smsCode(phone).equals("000000") ? "000001" : "000000");
        type(reg, R.id.set_psd_edit, "secret9");
        tap(reg, R.id.btn);
        assertEquals("验证码错误", toast());
        type(reg, R.id.code_edit, Accounts.smsCode(phone));
        type(reg, R.id.set_psd_edit, "123");
        tap(reg, R.id.btn);
        assertEquals("请输入6位以上的密码", toast());
        type(reg, R.id.set_psd_edit, "secret9");
        tap(reg, R.id.btn);
        // The login completes over the network. The sign button's label switching on MineFragment
        // marks the end, and only then are the name and login flag checked.
        waitFor(() -> "退出".equals(text(mine, R.id.sign_tv)));
        assertEquals(phone, text(mine, R.id.username_tv));
        assertTrue(GeneralUtils.isLogin(app()));

        tap(mine, R.id.sign_tv);
        // The exit dialog has its own layout, so its button is looked up in the dialog window's
        // decor view.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.exit_login_btn);
        assertEquals("未登录", text(mine, R.id.username_tv));
        assertFalse(GeneralUtils.isLogin(app()));
        // Logging out clears the stored user name as well as the login flag.
        assertNull(GeneralUtils.getUserName(app()));

        // the user leaves while a registration is on its way
        tap(mine, R.id.sign_tv);
        tap(top(LoginFragment.class).getView(), R.id.tv_right);
        View left = top(RegisterFragment.class).getView();
        ((CheckBox) left.findViewById(R.id.checkbox)).setChecked(true);
        type(left, R.id.phone_edit, "13800025012");
        tap(left, R.id.send_code);
        waitFor(() -> text(left, R.id.send_code).startsWith("重新发送"));
        type(left, R.id.code_edit, Accounts.smsCode("13800025012"));
        type(left, R.id.set_psd_edit, "secret9");
        // There is no idle after the click, so the back press below runs before the registration
        // reply arrives. After settle, the user must still be logged out.
        left.findViewById(R.id.btn).performClick();
        main.onBackPressed();
        settle();
        assertFalse(GeneralUtils.isLogin(app()));
    }

    /**
     * signIn creates the account with password secret1, and setLogin(false) logs out locally so
     * that the login screen performs its own login.
     */
    @Test
    public void loginActivity_needsTheBox_refusesWrongPassword_andSignInSdksFail() {
        String phone = "13800025002";
        signIn(phone);
        GeneralUtils.setLogin(app(), false);
        LoginActivity login = open(LoginActivity.class, null);
        View root = root(login);
        type(root, R.id.phone_edit, phone);
        type(root, R.id.psd_edit, "wrong12");
        tap(root, R.id.login_btn);
        assertEquals("请先阅读并同意用户协议与隐私政策", toast());
        ((CheckBox) root.findViewById(R.id.checkBox)).setChecked(true);
        // The QQ and WeChat buttons each show the same network error toast here.
        tap(root, R.id.iv_qqLogin);
        assertEquals("出现异常，请检查网络状态", toast());
        tap(root, R.id.iv_wxLogin);
        assertEquals("出现异常，请检查网络状态", toast());
        tap(root, R.id.login_btn);
        // The server refuses the wrong password and its message arrives asynchronously, so the
        // test waits for the toast.
        waitFor(() -> "用户名或密码错误-2".equals(toast()));
        assertFalse(GeneralUtils.isLogin(app()));

        type(root, R.id.psd_edit, "secret1");
        tap(root, R.id.login_btn);
        // A successful login finishes LoginActivity, and the test waits for that before reading
        // the stored name.
        waitFor(login::isFinishing);
        assertTrue(GeneralUtils.isLogin(app()));
        assertEquals(phone, GeneralUtils.getUserName(app()));
    }

    /**
     * Registers from LoginActivity's register page, then resets the password from its
     * forgot-password page. Each flow ends with the screen closed and the user logged in.
     */
    @Test
    public void loginActivity_registerAndResetPassword_logInThroughTheirEvent() {
        String phone = "13800025003";
        LoginActivity login = open(LoginActivity.class, null);
        tap(root(login), R.id.tv_right);
        View root = shown(login);
        type(root, R.id.phone_edit, phone);
        tap(root, R.id.send_code);
        waitFor(() -> text(root, R.id.send_code).startsWith("重新发送"));
        type(root, R.id.code_edit, Accounts.smsCode(phone));
        type(root, R.id.set_psd_edit, "first12");
        ((CheckBox) root.findViewById(R.id.checkbox)).setChecked(true);
        tap(root, R.id.btn);
        waitFor(login::isFinishing);
        assertEquals(phone, GeneralUtils.getUserName(app()));

        // Clears only the local flag; the account stays registered for the reset below.
        GeneralUtils.setLogin(app(), false);
        LoginActivity again = open(LoginActivity.class, null);
        tap(root(again), R.id.forget_pwd);
        View view = shown(again);
        // This number was never registered, so the server refuses the reset after the code has
        // been sent.
        type(view, R.id.phone_edit, "13800025999");
        tap(view, R.id.send_code);
        waitFor(() -> text(view, R.id.send_code).startsWith("重新发送"));
        type(view, R.id.code_edit, Accounts.smsCode("13800025999"));
        type(view, R.id.set_psd_edit, "second12");
        tap(view, R.id.btn);
        waitFor(() -> "该手机号未注册~".equals(toast()));
        // the code sent to one number does not reset another's password
        type(view, R.id.phone_edit, phone);
        tap(view, R.id.btn);
        assertEquals("验证码错误", toast());
        assertFalse(GeneralUtils.isLogin(app()));
        // Sixty seconds of looper time run out the resend countdown, after which the button offers
        // a new code. The expected label keeps its trailing space.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码 ", text(view, R.id.send_code));
        tap(view, R.id.send_code);
        waitFor(() -> text(view, R.id.send_code).startsWith("重新发送"));
        // The password field still holds second12 from before, so only the code changes.
        type(view, R.id.code_edit, Accounts.smsCode(phone));
        tap(view, R.id.btn);
        // The reset logs the user in and closes the screen.
        waitFor(again::isFinishing);
        assertTrue(GeneralUtils.isLogin(app()));
    }

    /**
     * Logged out, the VIP entry only shows a toast and starts nothing, and tapping the name opens
     * the login page. Logged in, the name and VIP days come from the server. A screen closed
     * before its membership reply arrives must not fail.
     */
    @Test
    public void myTab_nameAndVipStatus_loginAndMembershipGates() {
        View my = openTab(MyFragment.class);
        assertEquals(str(R.string.sign_status), text(my, R.id.tv_name));
        tap(my, R.id.lin_to_vip);
        assertEquals(str(R.string.sign_status), toast());
        assertNull(nextStarted());
        tap(my, R.id.tv_name);
        tap(top(LoginFragment.class).getView(), R.id.ll_back);

        String phone = "13800025004";
        signIn(phone);
        my = openTab(MyFragment.class);
        // tester is the nickname that signIn registers.
        assertEquals("tester", text(my, R.id.tv_name));
        // The membership status arrives after the screen is shown, so the test waits for the
        // no-VIP tip.
        waitFor(() -> str(R.string.no_vip_tip).equals(text(top(MyFragment.class).getView(), R.id.tv_vip_tips)));
        Vip.grantVip(phone, 30);
        // Each openTab builds a new MainActivity, which fetches the new grant. Thirty days shows
        // the service_day text, then 30, then the day text.
        View vip = openTab(MyFragment.class);
        waitFor(() -> text(vip, R.id.tv_vip_tips).equals(str(R.string.service_day) + "30" + str(R.string.day)));
        tap(vip, R.id.lin_to_vip);
        assertStarted(MemberActivity.class);
        // the screen closes before the membership reply that a login asked for arrives
        openTab(MyFragment.class);
        settle();
        // The sticky login event requests the membership again. The screen is then taken out of
        // opened and destroyed at once, so its reply arrives after it is gone, and settle lets
        // that reply run. Removing it from the list stops @After from closing it twice.
        EventBus.getDefault().postSticky(new Event("login"));
        opened.remove(opened.size() - 1).pause().stop().destroy();
        settle();
    }

    @Test
    public void myTab_worksShareCopyClearCacheAndLogOut() throws Exception {
        signIn("13800025005");
        View my = openTab(MyFragment.class);
        tap(my, R.id.my_work);
        assertStarted(MyVoiceOverActivity.class);
        // Sharing goes through a chooser, so the shared text sits in the started intent's
        // EXTRA_INTENT.
        tap(my, R.id.lin_share_app);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(str(R.string.load_this_app_url), share.getStringExtra(Intent.EXTRA_TEXT));
        // The copy entry puts the service number on the clipboard.
        tap(my, R.id.tv_copy);
        assertEquals(str(R.string.qq_service_num), clip());

        // Checks that a file under TEMP_PATH disappears one second after confirming.
        clearCache(my, R.id.lin_clear_cache, new File(Constants.TEMP_PATH, "a.wav"));

        tap(my, R.id.lin_log_out);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.exit_login_btn);
        assertEquals(str(R.string.sign_status), text(my, R.id.tv_name));
        assertFalse(GeneralUtils.isLogin(app()));
    }

    /**
     * Logged out, long speech starts LoginActivity and pay records opens the login page, while the
     * human-video entry and sharing work without a login.
     */
    @Test
    public void mineTab_worksEntriesBehindTheLoginGateAndClearCache() throws Exception {
        View mine = openTab(MineFragment.class);
        tap(mine, R.id.ll_longSpeech);
        assertStarted(LoginActivity.class);
        tap(mine, R.id.humanVideo_ll);
        // The human-video entry starts a screen whose intent carries upHumanDubResource set to
        // true.
        assertTrue(nextStarted().getBooleanExtra("upHumanDubResource", false));
        tap(mine, R.id.pay_record_layout);
        tap(top(LoginFragment.class).getView(), R.id.ll_back);
        tap(mine, R.id.share_app_layout);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(str(R.string.load_this_app_url), share.getStringExtra(Intent.EXTRA_TEXT));

        signIn("13800025006");
        mine = openTab(MineFragment.class);
        // Storage permissions are granted before the work entries are tapped, as a user would
        // allow them.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] works = {R.id.audioWork_ll, R.id.videoWork_ll, R.id.imageToVideoWork_ll};
        String[] labels = {"音频作品", "视频作品", "图片转视频"};
        for (int i = 0; i < works.length; i++) {
            tap(mine, works[i]);
            assertStarted(WorkActivity.class);
            // Each work entry posts a sticky WorkEntry and starts WorkActivity. The entry's type
            // name must match the label of the tapped entry.
            assertEquals(labels[i], EventBus.getDefault().getStickyEvent(WorkEntry.class).getTypeName());
        }
        tap(mine, R.id.ll_recharge);
        assertStarted(RechargeActivity.class);
        tap(mine, R.id.ll_longSpeech);
        assertStarted(LongSpeechListActivity.class);
        // Card, pay record, feedback and about open fragments inside MainActivity rather than
        // activities. top fails if the fragment is not shown, and back pops it before the next
        // tap.
        tap(mine, R.id.card_layout);
        top(MonthlyPaymentFragment.class);
        back();
        tap(mine, R.id.pay_record_layout);
        top(PayRecordFragment.class);
        back();
        tap(mine, R.id.feedback_layout);
        top(FeedbackFragment.class);
        back();
        tap(mine, R.id.about_layout);
        top(AboutFragment.class);
        back();

        // This tab's clear-cache entry removes files under BG_MUSIC_PATH.
        clearCache(mine, R.id.clear_cache_layout, new File(Constants.BG_MUSIC_PATH, "a.mp3"));
    }

    /**
     * Checks the about page's version hint, account copy and filing link, then language switching,
     * which re-creates the open screens.
     */
    @Test
    public void about_versionCopyAccountLanguageAndIcp() {
        signIn("13800025007");
        tap(openTab(MyFragment.class), R.id.lin_about);
        View about = top(AboutFragment.class).getView();
        // The version check replies over the network, and the hint becomes the latest-version text
        // once the reply arrives.
        waitFor(() -> str(R.string.is_the_latest_version).equals(text(about, R.id.version_hint_tv)));
        assertEquals("13800025007", text(about, R.id.tv_account));
        tap(about, R.id.tv_copyAccount);
        assertEquals("13800025007", clip());

        tap(about, R.id.ipc_filing);
        // The filing entry asks for confirmation first. Confirming copies the filing text and
        // starts a view intent for the filing site.
        confirm();
        assertEquals(str(R.string.ipc_filing_yl), clip());
        assertEquals("https://beian.miit.gov.cn/#/home", nextStarted().getDataString());

        tap(about, R.id.ll_set_language);
        // The language screen is built from the exact intent the app started, as Android would
        // build it.
        Activity languages = open(MultilingualismActivity.class, assertStarted(MultilingualismActivity.class));
        String[][] shown = {{"Home", "Version"}, {"首页", "版本号"}};
        // The loop runs i = 1 and then i = 0. Row 1 stores en, and the screens then show the
        // English labels in shown[0]; row 0 stores zh and shows shown[1]. So 1 - i picks the row
        // of expected labels.
        for (int i = 1; i >= 0; i--) {
            RecyclerView list = languages.findViewById(R.id.rc_language);
            list.getChildAt(i).performClick();
            assertEquals(i == 1 ? "en" : "zh", SPUtils.getInstance().getString(MultilingualismActivity.SELECT_LANGUAGE_TYPE));
            // Two seconds of looper time let the delayed re-creation run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The open screens are re-created in the language, MainActivity with the tab and the page it showed.
            languages = (Activity) opened.get(opened.size() - 1).get();
            main = (MainActivity) opened.get(0).get();
            TabLayout tabs = main.findViewById(R.id.main_tab);
            assertEquals(shown[1 - i][0], tabs.getTabAt(0).getText().toString());
            // The selected tab stays at position 7 across re-creation.
            assertEquals(7, tabs.getSelectedTabPosition());
            assertTrue(text(top(AboutFragment.class).getView(), R.id.versionId_tv).startsWith(shown[1 - i][1]));
        }
    }

    /**
     * Deleting the account requires a login. It then clears the login flag, the stored head image
     * and the shown account, and the server no longer accepts the old password.
     */
    @Test
    public void about_logOff_needsLogin_thenDeletesTheAccount() {
        tap(openTab(MineFragment.class), R.id.about_layout);
        tap(top(AboutFragment.class).getView(), R.id.ll_logoutAccount);
        assertEquals(str(R.string.please_login_first), toast());

        String phone = "13800025008";
        signIn(phone);
        // A stored head image gives the deletion something to clear; commit writes it
        // synchronously.
        app().getSharedPreferences("userHead", Context.MODE_PRIVATE).edit().putString("userHead", "http://img/a.png").commit();
        tap(openTab(MineFragment.class), R.id.about_layout);
        View about = top(AboutFragment.class).getView();
        tap(about, R.id.ll_logoutAccount);
        // The confirmation is a PopupWindow, not a dialog, so its OK view is found through the
        // application's latest popup.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.ok_tv).performClick();
        idle();
        waitFor(() -> str(R.string.cancelled_out).equals(toast()));
        assertFalse(GeneralUtils.isLogin(app()));
        assertNull(app().getSharedPreferences("userHead", Context.MODE_PRIVATE).getString("userHead", null));
        assertEquals(str(R.string.none), text(about, R.id.tv_account));

        LoginActivity login = open(LoginActivity.class, null);
        // The server refuses a login with the deleted account's password.
        login.requestLogin(phone, "secret1", null);
        waitFor(() -> "用户名或密码错误-2".equals(toast()));
    }

    /**
     * An empty form is refused. Each of two submissions reopens the form, a reply set through
     * Accounts replaces the hint, and the record page lists both submissions.
     */
    @Test
    public void feedback_emptyRefused_submittedTwice_replyAndHistoryShown() {
        String phone = "13800025009";
        signIn(phone);
        View my = openTab(MyFragment.class);
        tap(my, R.id.lin_feed_back);
        settle();
        View feedback = top(FeedbackFragment.class).getView();
        tap(feedback, R.id.submit_btn);
        assertEquals(str(R.string.please_input_feedback_content), toast());
        for (String text : new String[]{"声音太快", "希望多些主播"}) {
            type(feedback, R.id.input_feedback, text);
            tap(feedback, R.id.submit_btn);
            waitFor(() -> str(R.string.feedback_success).equals(toast()));
            // Resetting the toasts stops the second waitFor from matching the first submission's
            // success toast.
            ShadowToast.reset();
            tap(my, R.id.lin_feed_back);
            settle();
            feedback = top(FeedbackFragment.class).getView();
        }
        // No reply has been given yet, so the result line shows the hint.
        assertEquals(str(R.string.feedback_result_hint), text(feedback, R.id.feedback_result_tv));
        // Sets the reply on the server; the form fetches it when it is opened again.
        Accounts.answerFeedback(phone, "下个版本会加");
        back();
        tap(my, R.id.lin_feed_back);
        View last = top(FeedbackFragment.class).getView();
        waitFor(() -> "下个版本会加".equals(text(last, R.id.feedback_result_tv)));

        FeedbackFragment form = top(FeedbackFragment.class);
        // The record entry hides the form instead of removing it, and shows the record page on
        // top.
        tap(last, R.id.feedback_record_tv);
        assertTrue(form.isHidden());
        RecyclerView records = top(FeedbackRecordFragment.class).getView().findViewById(R.id.record_rv);
        // The adapter is set only when the records arrive, so the wait covers both a missing
        // adapter and the count of two submissions.
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 2);
        assertFalse(top(FeedbackRecordFragment.class).isHidden());
    }

    /**
     * The help entry on MainActivity starts ServiceActivity, whose chat page URL carries the phone
     * number and the nickname tester.
     */
    @Test
    public void service_opensTheChatPageOfTheSignedInUser() {
        String phone = "13800025010";
        signIn(phone);
        main = open(MainActivity.class, null);
        tap(root(main), R.id.tv_report);
        Activity service = open(ServiceActivity.class, assertStarted(ServiceActivity.class));
        assertEquals("客服中心", text(root(service), R.id.toolbar_title));
        ViewGroup parent = service.findViewById(R.id.lin_service);
        // The WebView is the last child of lin_service.
        WebView web = (WebView) parent.getChildAt(parent.getChildCount() - 1);
        assertEquals("http://cs.example/h5/kefu/kefu-" + phone + ",,tester,,配音师.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * With nobody logged in, check starts LoginActivity; once logged in, it runs the callback.
     * Binding then refuses without a code and with a wrong code, and succeeds and closes with the
     * code Accounts issued.
     */
    @Test
    public void bindingPhone_gateAndTheSmsCode() {
        // A plain Activity serves as the context that check starts from.
        Activity home = open(Activity.class, null);
        boolean[] ran = {false};
        BindingPhoneActivity.check(home, () -> ran[0] = true);
        assertStarted(LoginActivity.class);
        signIn("13800025011");
        BindingPhoneActivity.check(home, () -> ran[0] = true);
        assertTrue(ran[0]);

        BindingPhoneActivity bind = open(BindingPhoneActivity.class, null);
        type(root(bind), R.id.et_phone, "13900025011");
        tap(root(bind), R.id.btn_bind);
        assertEquals("请先获取验证码", toast());
        tap(root(bind), R.id.tv_sendCode);
        // The send reply comes over the network, so the test waits for its toast before typing a
        // code.
        waitFor(() -> "验证码已发送".equals(toast()));
        type(root(bind), R.id.et_code, "x");
        tap(root(bind), R.id.btn_bind);
        assertEquals("验证码错误", toast());
        type(root(bind), R.id.et_code, Accounts.smsCode("13900025011"));
        tap(root(bind), R.id.btn_bind);
        assertEquals("绑定成功", toast());
        assertTrue(bind.isFinishing());
    }
}
