/*
 * Buys memberships and recharges balance through the screens behind MainActivity's tabs 7 and 8,
 * in tests that sign in first and in tests that check what a signed-out, offline or unpaid user
 * meets. Before a purchase that should succeed, a test calls PayUtils.setTestResult(true); after
 * the success toast it calls notice, so the stub server's Orders marks the user's orders paid, and
 * then reopens the screen to read the new days or balance. The helpers are static and each tab()
 * builds a new MainActivity, so nothing passes between tests but the signed-in user and the
 * server's orders. Purchase helpers reset ShadowToast just before the pay tap, so the toast read
 * afterwards belongs to that payment.
 */
package com.jalsator.texttospeechyuanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalsator.texttospeechyuanli.activity.MemberActivity;
import com.jalsator.texttospeechyuanli.activity.RechargeActivity;
import com.jalsator.texttospeechyuanli.activity.RechargeRecordsActivity;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginActivity;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.PrivateActivity;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.kennyc.view.MultiStateView;
import com.tsy.sdk.pay.PayUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Request;
import stubserver.Orders;

/** Membership, balance and payments. Billing answers unpaid unless a test says otherwise. */
public class PayTest extends AppTest {

    /** MainActivity with the tab at that position shown. */
    static MainActivity tab(int position) {
        // A new activity on every call; earlier ones are never destroyed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(position).select();
        // Runs the looper so the selected tab's fragment is in place on return.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static void click(View view) {
        // The looper runs after the click so the dialogs, fragments and activity starts the click
        // posted are there for the next line.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches the whole window, so ids in the activity's content are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The latest toast's text, also for toasts drawn in their own view (utilcode's ToastUtils). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast without its own view, or one whose view has no message TextView, gives null
        // here.
        View message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        // Falls back to the text the shadow recorded for a plain toast.
        return message != null ? ((TextView) message).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The payment platform's notice for the user's orders; returns how many it paid. */
    static int notice(String user) throws Exception {
        // Tests check that exactly one order was paid after each purchase.
        return Orders.payAll(user);
    }

    /** Runs the action with no network connection. */
    static void offline(Runnable action) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // null means there is no active network at all, so the app's network check fails.
        shadowOf(manager).setActiveNetworkInfo(null);
        action.run();
        // Puts the saved network back once the action has run.
        shadowOf(manager).setActiveNetworkInfo(network);
    }

    /** The screen MineFragment (tab 8) opens into main_fragment_layout on a tap of that entry. */
    static View mineEntry(MainActivity main, int entry) {
        click(main.findViewById(entry));
        // The tapped entry's screen is the fragment now in main_fragment_layout.
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_layout);
        // Callers then wait on views of this page, whose content loads from the server.
        return top.getView();
    }

    static Activity openMember(MainActivity main) {
        // lin_to_vip is the membership entry of the tab that tab(7) shows.
        click(main.findViewById(R.id.lin_to_vip));
        Intent intent = nextStarted();
        assertEquals(MemberActivity.class.getName(), intent.getComponent().getClassName());
        Activity member = launch(intent);
        // The status text stays empty until the user's membership has loaded.
        waitFor(() -> !text(member, R.id.tv_vip_tips).isEmpty());
        return member;
    }

    static void buy(Activity member, int plan, int method) {
        RecyclerView plans = member.findViewById(R.id.rc_price);
        // Scrolling first makes sure the plan's view holder is bound before it is clicked.
        plans.scrollToPosition(plan);
        shadowOf(Looper.getMainLooper()).idle();
        click(plans.findViewHolderForAdapterPosition(plan).itemView);
        click(member.findViewById(method));
        // Cleared after the plan and method taps, so any toast from them cannot pass for the
        // payment's.
        ShadowToast.reset();
        click(member.findViewById(R.id.pay));
    }

    @Test
    public void member_plansAgreementAndStatus_paidPlansAddDaysThenLifelong() throws Exception {
        signIn("13800000101");
        MainActivity main = tab(7);
        Activity member = openMember(main);
        RecyclerView plans = member.findViewById(R.id.rc_price);
        // Four membership plans are offered; the user has none yet.
        assertEquals(4, plans.getAdapter().getItemCount());
        assertEquals(member.getString(R.string.no_vip_tip), text(member, R.id.tv_vip_tips));
        assertEquals("tester", text(member, R.id.tv_name));

        click(member.findViewById(R.id.vipPrivacy));
        Intent privacy = nextStarted();
        assertEquals(PrivateActivity.class.getName(), privacy.getComponent().getClassName());
        String url = shadowOf((android.webkit.WebView) launch(privacy).findViewById(R.id.webView)).getLastLoadedUrl();
        // The agreement page is fetched with the app's own OkHttp client, to check that the URL
        // the WebView loaded serves the agreement.
        String page = NetUtils.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(page.contains("会员服务协议"));

        ((CheckBox) member.findViewById(R.id.checkBox)).setChecked(true);
        // Set before each purchase that should succeed, so that purchase reports paid.
        PayUtils.setTestResult(true);
        buy(member, 0, R.id.lin_ai);
        waitFor(() -> "支付成功".equals(toast()));
        // One paid order means the purchase created exactly one.
        assertEquals(1, notice("13800000101"));
        // Reopening the screen shows 30 days left after the first plan.
        assertEquals("会员剩余30天", text(openMember(main), R.id.tv_vip_tips));

        PayUtils.setTestResult(true);
        // The fourth plan makes the membership lifelong.
        buy(member, 3, R.id.lin_wechat);
        waitFor(() -> "支付成功".equals(toast()));
        assertEquals(1, notice("13800000101"));
        assertEquals(member.getString(R.string.always_vip), text(openMember(main), R.id.tv_vip_tips));
    }

    @Test
    public void member_gates_loginBoxAndMethod_unpaidLeavesNoVip() throws Exception {
        MainActivity main = tab(7);
        click(main.findViewById(R.id.lin_to_vip));
        // Signed out, the membership entry shows a toast and opens nothing.
        assertEquals("未登录", toast());

        signIn("13800000102");
        Activity member = openMember(main);
        click(member.findViewById(R.id.pay));
        // Paying before the agreement box is checked is refused.
        assertEquals("请先阅读并同意会员协议", toast());
        ((CheckBox) member.findViewById(R.id.checkBox)).setChecked(true);
        click(member.findViewById(R.id.pay));
        // With the box checked but no method picked, the pay tap asks for a method.
        assertEquals(member.getString(R.string.please_select_pay), toast());

        buy(member, 1, R.id.lin_ai);
        // With no test result set the purchase is unpaid, and the first method reports a
        // cancellation.
        waitFor(() -> "支付取消".equals(toast()));
        buy(member, 2, R.id.lin_wechat);
        // The second method reports that its payment client is missing or too old.
        waitFor(() -> "未安装微信或微信版本过低".equals(toast()));
        // Neither attempt left a membership behind.
        assertEquals(member.getString(R.string.no_vip_tip), text(openMember(main), R.id.tv_vip_tips));
    }

    static Activity openRecharge(MainActivity main) {
        click(main.findViewById(R.id.ll_recharge));
        Intent intent = nextStarted();
        assertEquals(RechargeActivity.class.getName(), intent.getComponent().getClassName());
        Activity recharge = launch(intent);
        RecyclerView prices = recharge.findViewById(R.id.recyclerView);
        // The prices come from the server, so this waits until at least one is listed.
        waitFor(() -> prices.getAdapter() != null && prices.getAdapter().getItemCount() > 0);
        return recharge;
    }

    static void recharge(Activity recharge, int price, int method) {
        RecyclerView prices = recharge.findViewById(R.id.recyclerView);
        click(prices.findViewHolderForAdapterPosition(price).itemView);
        click(recharge.findViewById(R.id.btn_buy));
        // Buying opens a dialog in which the payment method is picked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(method));
        ShadowToast.reset();
        click(dialog.findViewById(R.id.pay_tv));
    }

    static Activity records(Activity recharge) {
        click(recharge.findViewById(R.id.tv_right));
        Intent intent = nextStarted();
        assertEquals(RechargeRecordsActivity.class.getName(), intent.getComponent().getClassName());
        Activity records = launch(intent);
        MultiStateView state = records.findViewById(R.id.multiStateView);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // The page ends either empty or with a list adapter, and the wait accepts either.
        waitFor(() -> state.getViewState() == MultiStateView.VIEW_STATE_EMPTY || list.getAdapter() != null);
        return records;
    }

    @Test
    public void recharge_pricesAndPaidRecharges_raiseTheBalanceAndAreRecorded() throws Exception {
        signIn("13800000103");
        MainActivity main = tab(8);
        Activity recharge = openRecharge(main);
        // Three prices are offered; the first is selected from the start and the balance is zero.
        assertEquals(3, ((RecyclerView) recharge.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("10", text(recharge, R.id.tv_price));
        assertEquals("可用余额：0.0元", text(recharge, R.id.tv_balance));

        PayUtils.setTestResult(true);
        recharge(recharge, 1, R.id.ali_pay);
        // The selected price is shown as soon as its row is tapped, before payment.
        assertEquals("30", text(recharge, R.id.tv_price));
        waitFor(() -> "支付完成".equals(toast()));
        // A completed payment closes the recharge screen.
        assertTrue(recharge.isFinishing());
        assertEquals(1, notice("13800000103"));

        Activity again = openRecharge(main);
        // After notice, the reopened screen shows the paid 30 in the balance.
        waitFor(() -> text(again, R.id.tv_balance).equals("可用余额：30.00元"));
        PayUtils.setTestResult(true);
        recharge(again, 0, R.id.wx_pay);
        waitFor(() -> again.isFinishing());
        assertEquals(1, notice("13800000103"));
        RecyclerView list = records(again).findViewById(R.id.recyclerView);
        // Both paid recharges are listed in the records.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("40.00", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_price));
    }

    @Test
    public void recharge_gates_loginOfflineAndUnpaid_leaveTheBalance() throws Exception {
        MainActivity main = tab(8);
        click(main.findViewById(R.id.ll_recharge));
        // Signed out, the recharge entry starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn("13800000104");
        Activity recharge = openRecharge(main);
        // Offline, paying only shows the network toast.
        offline(() -> recharge(recharge, 2, R.id.ali_pay));
        assertEquals("网络不顺畅~", toast());
        // With no test result the second method fails with its client toast, and the recharge
        // screen closes anyway.
        recharge(recharge, 2, R.id.wx_pay);
        waitFor(() -> "未安装微信或微信版本过低".equals(toast()));
        assertTrue(recharge.isFinishing());

        Activity again = openRecharge(main);
        // The failed attempts leave the balance at zero and the records empty.
        assertEquals("可用余额：0.0元", text(again, R.id.tv_balance));
        assertEquals(MultiStateView.VIEW_STATE_EMPTY,
                ((MultiStateView) records(again).findViewById(R.id.multiStateView)).getViewState());
    }

    static View monthly(MainActivity main) {
        View page = mineEntry(main, R.id.card_layout);
        MultiStateView state = page.findViewById(R.id.multiStateView);
        // Waits until loading has ended and the remaining-days text has been filled.
        waitFor(() -> state.getViewState() != MultiStateView.VIEW_STATE_LOADING && !text(page, R.id.remaining_day_tv).isEmpty());
        return page;
    }

    static void buyPlan(View page, int plan, int method) {
        // The plan button opens the payment method dialog.
        click(page.findViewById(plan));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(method));
        ShadowToast.reset();
        click(dialog.findViewById(R.id.pay_tv));
    }

    @Test
    public void monthly_pricesAndDays_paidPlans_thenPayRecordsByMonth() throws Exception {
        signIn("13800000105");
        MainActivity main = tab(8);
        View page = monthly(main);
        // A new user sees no membership, the account name and the two plan prices.
        assertEquals("当前暂未开通会员", text(page, R.id.remaining_day_tv));
        assertEquals("13800000105", text(page, R.id.username_tv));
        assertEquals("￥18", text(page, R.id.a_month_pay_btn));
        assertEquals("￥198", text(page, R.id.lifelong_pay_btn));

        PayUtils.setTestResult(true);
        buyPlan(page, R.id.a_month_pay_btn, R.id.ali_pay);
        waitFor(() -> "支付完成".equals(toast()));
        assertEquals(1, notice("13800000105"));
        // Backing out and reopening the page loads its status again, now 30 days.
        click(page.findViewById(R.id.ll_back));
        page = monthly(main);
        assertEquals("服务剩余天数  30天", text(page, R.id.remaining_day_tv));

        PayUtils.setTestResult(true);
        buyPlan(page, R.id.lifelong_pay_btn, R.id.wx_pay);
        waitFor(() -> "支付完成".equals(toast()));
        assertEquals(1, notice("13800000105"));
        click(page.findViewById(R.id.ll_back));
        // After the lifelong plan the page reports a permanent membership.
        assertEquals("您已开通永久会员", text(monthly(main), R.id.remaining_day_tv));
        click(main.findViewById(R.id.ll_back));

        View records = mineEntry(main, R.id.pay_record_layout);
        ExpandableListView list = records.findViewById(R.id.order_elv);
        waitFor(() -> list.getExpandableListAdapter() != null);
        // Both purchases fall in one month group, which holds two records and starts expanded.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(list.isGroupExpanded(0));
    }

    @Test
    public void monthly_gates_loginOfflineAndUnpaid_noRecords() {
        MainActivity main = tab(8);
        click(main.findViewById(R.id.card_layout));
        // Signed out, the card entry puts the login fragment in main_fragment_layout, which is
        // popped before going on.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_layout) instanceof LoginFragment);
        main.getSupportFragmentManager().popBackStackImmediate();

        signIn("13800000106");
        View[] page = new View[1];
        // Opened offline, the page shows the error state; again_load with the network back brings
        // the content.
        offline(() -> page[0] = mineEntry(main, R.id.card_layout));
        MultiStateView state = page[0].findViewById(R.id.multiStateView);
        assertEquals(MultiStateView.VIEW_STATE_ERROR, state.getViewState());
        click(page[0].findViewById(R.id.again_load));
        waitFor(() -> state.getViewState() == MultiStateView.VIEW_STATE_CONTENT);

        buyPlan(page[0], R.id.hay_pay_btn, R.id.wx_pay);
        // With no test result the purchase fails with the retry toast, and the page still shows no
        // membership.
        waitFor(() -> "支付失败,请重试~".equals(toast()));
        click(page[0].findViewById(R.id.ll_back));
        assertEquals("当前暂未开通会员", text(monthly(main), R.id.remaining_day_tv));
        click(main.findViewById(R.id.ll_back));

        View records = mineEntry(main, R.id.pay_record_layout);
        MultiStateView recordState = records.findViewById(R.id.multiStateView);
        // With nothing paid, the pay records page ends in the empty state.
        waitFor(() -> recordState.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
    }
}
