/*
 * Shows the membership purchase screen: it loads a list of VIP price options, shows the user's
 * name and current VIP status, and starts a WeChat or Alipay-style payment for the chosen option.
 * The price request runs first from initData, and only after it succeeds is the VIP status
 * fetched. After a successful payment the status is fetched again so the tip text updates. The
 * name is refreshed on every resume. The selected price index lives in
 * memberAdapter.positionIndex, and the selected payment method is the selected state of linWechat
 * or linAi; both are read when pay is tapped.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeTextView;
import com.tsy.sdk.pay.utils.PayListener;
import com.tsy.sdk.pay.utils.PayUtil;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.MemberAdapter;
import com.jalsator.texttospeechyuanli.adapter.MemberTipsAdapter;
import com.jalsator.texttospeechyuanli.entry.CodeBean;
import com.jalsator.texttospeechyuanli.entry.PayNewResp;
import com.jalsator.texttospeechyuanli.entry.VideoVipPriceResp;
import com.jalsator.texttospeechyuanli.entry.WhetherVipResp;
import com.jalsator.texttospeechyuanli.fragment.mine.PrivateActivity;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.raphets.roundimageview.RoundImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberActivity extends NewBaseActivity {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.roundImageView)
    RoundImageView roundImageView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip_tips)
    TextView tvVipTips;
    @BindView(R.id.rc_price)
    RecyclerView rcPrice;
    @BindView(R.id.lin_wechat)
    LinearLayout linWechat;
    @BindView(R.id.lin_ai)
    LinearLayout linAi;
    @BindView(R.id.pay)
    ShapeTextView pay;
    @BindView(R.id.rc_permission)
    ShapeRecyclerView rcPermission;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    /**
     * Holds the price options shown horizontally; its positionIndex field is the selected row that
     * both payment requests read.
     */
    private final MemberAdapter memberAdapter = new MemberAdapter();
    private final MemberTipsAdapter memberTipsAdapter = new MemberTipsAdapter();
    /**
     * Shared by both payment paths; its listener is attached once in initView, so results of
     * either payment reach the same callbacks.
     */
    private final PayUtil payUtil = new PayUtil();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_member;
    }

    @Override
    protected void setHeader() {
        ImmersionBar
                .with(this)
                .statusBarColor(R.color.member_back)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void initView() {
        toolbarTitle.setText(R.string.member);
        rcPrice.setAdapter(memberAdapter);
        rcPrice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        // Records the tapped row as the selection, then redraws every row so that the previously
        // selected item is also re-rendered, not only the new one.
        memberAdapter.setOnItemClickListener((adapter, view, position) -> {
            memberAdapter.positionIndex = position;
            adapter.notifyDataSetChanged();
        });

        rcPermission.setAdapter(memberTipsAdapter);
        rcPermission.setLayoutManager(new GridLayoutManager(this, 4));
        payUtil.setPayListener(new PayListener() {
            @Override
            public void onSuccess(boolean fromServer, String message) {
                ToastUtils.showLong(message);
                // A successful payment re-queries the VIP status so the remaining-days tip
                // reflects the purchase without reopening the screen.
                requestWhetherVip();
            }

            @Override
            public void onError(boolean fromServer, String errTips) {
                // Errors only show a toast; the VIP status is not re-queried.
                ToastUtils.showLong(errTips);
            }
        });
    }

    @Override
    protected void initData() {
        // Only the price list is requested here; the VIP status request is chained from its
        // success callback.
        requestVipPrice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so coming back from another screen (such as
        // a login page) picks up a changed login state or nickname.
        loginRefresh();
    }

    private void loginRefresh() {
        boolean b = new BaseSharedPreference(this, "isLogin").getBoolean("isLogin", false);
        if (b) {
            String nickname = new BaseSharedPreference(this, "nickname").getString("nickname", null);
            // Falls back to the user name when no nickname is stored or it is empty.
            if (GeneralUtils.isNullOrZeroLenght(nickname)) {
                nickname =  GeneralUtils.getUserName(this);
            }
            tvName.setText(nickname);
        } else {
            tvName.setText("未登录");
        }
    }

    @OnClick(R.id.toolbar_back)
    public void onToolbarBackClicked() {
        finish();
    }

    @OnClick(R.id.lin_wechat)
    public void onLinWechatClicked() {
        // The two payment rows act as a radio pair: selecting one always deselects the other.
        linAi.setSelected(false);
        linWechat.setSelected(true);
    }

    @OnClick(R.id.lin_ai)
    public void onLinAiClicked() {
        linAi.setSelected(true);
        linWechat.setSelected(false);
    }

    @OnClick(R.id.vipPrivacy)
    public void vipPrivacy() {
        Intent intent = new Intent(MemberActivity.this, PrivateActivity.class).putExtra("protocolType", 3);
        startActivity(intent);
    }

    @OnClick(R.id.pay)
    public void onPayClicked() {
        // The agreement checkbox must be ticked before any payment method is checked or any
        // request is sent.
        if (!checkBox.isChecked()) {
            com.blankj.utilcode.util.ToastUtils.showShort("请先阅读并同意会员协议");
            return;
        }
        // linAi is checked first, but the click handlers never leave both rows selected, so at
        // most one branch applies; with neither selected, only a toast is shown.
        if (linAi.isSelected()) {
            requestAi();
        } else if (linWechat.isSelected()) {
            requestWechat();
        } else {
            ToastUtils.showLong(R.string.please_select_pay);
        }

    }

    private void requestWechat() {
        String userName =  GeneralUtils.getUserName(this);
        String appName = GeneralUtils.getAppName();
        // Uses whichever price row positionIndex points at, which is set by the item click
        // listener in initView.
        CodeBean codeBean = (CodeBean) memberAdapter.getData().get(memberAdapter.positionIndex);
        // getJson pairs keys and values by position, so the two arrays must stay the same length
        // and in the same order; here pid is the fixed value "1".
        String json = GeneralUtils.getJson(new String[]{"price", "pid", "client_id", "UserName", "APPName", "apiversion", "sign"},
                new String[]{codeBean.getPrice(), "1", "1",
                        userName, appName, "1", "1"});
        RequestBody jsonRequest = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        NetUtils.createService(ApiService.class, "http://api.vip-server.example:8055/").createWxPayVipOrder(jsonRequest).enqueue(new Callback<PayNewResp>() {
            @Override
            public void onResponse(Call<PayNewResp> call, Response<PayNewResp> response) {
                PayNewResp body = response.body();
                if (body != null && body.getCode() == 1) {
                    // Only a response code of 1 starts the payment; the returned prepay id is
                    // passed to the WeChat SDK call, and any other code or a null body does
                    // nothing.
                    payUtil.doWeChatPay(body.getPrepayId(), MemberActivity.this);
                }
            }

            @Override
            public void onFailure(Call<PayNewResp> call, Throwable t) {

            }
        });
    }

    private void requestAi() {
        String userName = GeneralUtils.getUserName(this);
        String appName = GeneralUtils.getAppName();
        String deviceId = GeneralUtils.getDeviceId(this);
        CodeBean codeBean = (CodeBean) memberAdapter.getData().get(memberAdapter.positionIndex);
        // Unlike the WeChat request, pid here carries the device id, not the fixed "1".
        String json = GeneralUtils.getJson(new String[]{"price", "pid", "client_id", "UserName", "APPName", "apiversion", "sign"},
                new String[]{codeBean.getPrice(), deviceId, "1",
                        userName, appName, "1", "1"});
        RequestBody jsonRequest = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        NetUtils.createService(ApiService.class, "http://api.vip-server.example:8055/").createAliPayVipOrder(jsonRequest).enqueue(new Callback<PayNewResp>() {
            @Override
            public void onResponse(Call<PayNewResp> call, Response<PayNewResp> response) {
                PayNewResp body = response.body();
                if (body != null && body.getCode() == 1) {
                    // For this path the server's body string, not a prepay id, is what gets passed
                    // to the payment call.
                    payUtil.AiPay(body.getBody(), MemberActivity.this);
                }
            }

            @Override
            public void onFailure(Call<PayNewResp> call, Throwable t) {

            }
        });
    }

    private void requestVipPrice(){
        // Network failures leave the list unchanged and show nothing to the user.
        NetUtils.apiService.getVipPrice("1.1", "配音师", "视频合成").enqueue(new Callback<VideoVipPriceResp>() {
            @Override
            public void onResponse(Call<VideoVipPriceResp> call, Response<VideoVipPriceResp> response) {
                VideoVipPriceResp body = response.body();
                if (body != null && "SUCCESS".equals(body.getApiState())) {
                    // The VIP status is requested only after the price list succeeds, so a failed
                    // price request also leaves the status tip unset.
                    requestWhetherVip();
                    List<CodeBean> vipPriceList = body.getVipPriceList();
                    List<CodeBean> data= new ArrayList<>();
                    for (CodeBean vipPriceList1 : vipPriceList) {
                        // Options whose timer equals this literal are dropped, so they never
                        // appear in the price list.
                        if ("单次制作".equals(vipPriceList1.getTimer()))
                            continue;
                        data.add(vipPriceList1);
                    }
                    // The filtered list replaces the adapter data wholesale; with every entry
                    // filtered out the list is empty.
                    memberAdapter.setNewData(data);
                }
            }

            @Override
            public void onFailure(Call<VideoVipPriceResp> call, Throwable t) {

            }
        });
    }

    private void requestWhetherVip() {
        String userName =  GeneralUtils.getUserName(this);
        String json = GeneralUtils.getJson(new String[]{"Apiversion", "APP_Name", "User_Phone"},
                new String[]{"1.1", "配音师",  userName});
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        NetUtils.apiService.getWhetherVip(body).enqueue(new Callback<WhetherVipResp>() {
            @Override
            public void onResponse(Call<WhetherVipResp> call, Response<WhetherVipResp> response) {
                WhetherVipResp whetherVipResp = response.body();
                // The null check is folded into the comparison, so a null body falls through
                // without calling getVipPrice.
                if ("SUCCESS".equals(whetherVipResp!=null?whetherVipResp.getApiState():null)) {
                    WhetherVipResp.CodeBean vipPrice = whetherVipResp.getVipPrice();
                    // An svipId of "0" marks a non-member, who gets the no-VIP tip instead of a
                    // day count.
                    if ("0".equals(vipPrice.getSvipId())) {
                        tvVipTips.setText(R.string.no_vip_tip);
                    } else {
                        // Days remaining are computed from the due date and the current time.
                        int dayCount = GeneralUtils.dateDiff(vipPrice.getDueDatetime(), GeneralUtils.getRightNowDateTime());
                        // Counts above 1000 are treated as a permanent membership; for example
                        // 1500 shows the always-VIP text.
                        if (dayCount > 1000) {
                            tvVipTips.setText(R.string.always_vip);
                        } else {
                            // For example, dayCount 30 gives the service_day text, then "30", then
                            // the day text.
                            String day = getString(R.string.service_day) + (dayCount) + getString(R.string.day);
                            tvVipTips.setText(day);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<WhetherVipResp> call, Throwable t) {

            }
        });
    }

}
