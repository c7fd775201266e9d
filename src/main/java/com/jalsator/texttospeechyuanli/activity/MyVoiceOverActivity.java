/*
 * Lists the locally stored voice-over records in a RecyclerView, opens a details screen when one
 * is tapped, and deletes one after the user confirms. The base onCreate calls setHeader, then
 * initView, which wires the single adapter and its two callbacks. Data is not loaded there:
 * onResume calls getMyVoiceData, which rereads the database each time the screen becomes visible.
 * A confirmed delete removes the row through the DAO session and then triggers the same full
 * reload.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.MyVoiceOverAdapter;
import com.jalsator.texttospeechyuanli.entry.AnchorWork;
import com.jalsator.texttospeechyuanli.entry.AppPageResponse;
import com.jalsator.texttospeechyuanli.greenDao.DbUtils;
import com.jalsator.texttospeechyuanli.greenDao.MyVoiceEntity;
import com.jalsator.texttospeechyuanli.service.ErrorHandleSubscriber;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.util.RxUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyVoiceOverActivity extends NewBaseActivity {

    @BindView(R.id.linearLayout8)
    LinearLayout linearLayout8;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.include_frame_layout)
    FrameLayout includeFrameLayout;
    @BindView(R.id.rc_voice)
    RecyclerView rcVoice;
    /**
     * One adapter instance lives as long as the activity; each reload swaps its data through
     * setNewData instead of creating a new adapter.
     */
    private final MyVoiceOverAdapter myVoiceOverAdapter = new MyVoiceOverAdapter();

    @Override
    protected void setHeader() {
        // Uses the bound `view` as the status-bar spacer with dark status-bar icons; this runs
        // after binding in the base onCreate, so `view` is already set.
        ImmersionBar.with(this).statusBarView(view).fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void initView() {
        toolbarTitle.setText(R.string.my_voice);
        rcVoice.setAdapter(myVoiceOverAdapter);
        rcVoice.setLayoutManager(new LinearLayoutManager(this));
        // The tapped entity is passed whole under the "data" extra, so the details screen receives
        // a copy rather than a database reference.
        myVoiceOverAdapter.setVoiceDetailsListener(entity -> startActivity(new Intent(MyVoiceOverActivity.this, MyVoiceDetailsActivity.class).putExtra("data", entity)));
        myVoiceOverAdapter.setDelVoiceListener(entity -> {
            new AlertDialog.Builder(MyVoiceOverActivity.this).setTitle("删除配音")
                    .setMessage("是否确认删除我的配音，一旦删除，数据无法找回")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After the row is deleted, the whole list is reread from the database
                            // instead of removing a single adapter item, so positions cannot drift
                            // out of step.
                            MyApplication.getDaoSession().delete(entity);
                            getMyVoiceData();
                            ToastUtils.showLong("已删除");
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();


        });
    }

    private void requestWoke() {
        // Reads the stored user name from the "username" preferences file and falls back to an
        // empty string when none is saved.
        String username = new BaseSharedPreference(MyApplication.getContext(), "username")
                .getString("username", "");
        Map<String, String> map = new HashMap<>();
        map.put("userid", username);
        map.put("pageindex", "1");
        // Page 1 with a page size of 999 asks for up to 999 works in a single request.
        map.put("pagesize", "999");
        NetUtils.AnchorApiService.myWorks(NetUtils.mapToResponseUtils.getRequestBody(map)).compose(RxUtils.applySchedulers(MyVoiceOverActivity.this)).subscribe(new ErrorHandleSubscriber<AppPageResponse<List<AnchorWork>>>() {
            @Override
            public void onNext(AppPageResponse<List<AnchorWork>> response) {
                if (response.isSucces()) {
                    response.getResponseData();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is also the first load, because initData does nothing. It runs on every return to
        // this screen, so deletions or edits made elsewhere show up.
        getMyVoiceData();
    }

    final void getMyVoiceData() {
        try {
            List<MyVoiceEntity> data = DbUtils.getData();
            // Reverses, in place, the list DbUtils returns, so rows appear in the opposite of the
            // query's order.
            Collections.reverse(data);
            myVoiceOverAdapter.setNewData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_voice_over;
    }

    /**
     * This binding's listener is replaced by the one NewBaseActivity sets after binding; both end
     * by calling finish.
     */
    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        finish();
    }
}
