/*
 * Runs the launch screen and picks the app's next screen. onCreate reads two stored flags. On the
 * very first launch it opens GuideActivity. After that, while isFirstOpen is still true, it shows
 * a dialog whose button saves false and kills the process. Otherwise a delayed message opens
 * MainActivity after 1200 ms while an advert image loads in parallel. If the advert supplies a
 * link, tapping the image cancels that message and opens AdvActivity with the link posted as a
 * sticky EventBus event.
 */
package com.jalsator.texttospeechyuanli;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalsator.texttospeechyuanli.entry.BannerEntry;
import com.jalsator.texttospeechyuanli.entry.MsgResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.DialogHomeUtils;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeActivity extends AppCompatActivity {
    private static final String TAG = "WelcomeActivity";

    @BindView(R.id.img)
    ImageView mImageView;

    /**
     * Only message 1 is handled. It opens MainActivity and finishes, so the launch screen does not
     * stay in the back stack.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };
    private Unbinder unbind;

    /**
     * Set only when the advert response has a non-empty file path. While it stays null, taps on
     * the image do nothing.
     */
    String advUrl;

    private Call<BannerEntry> bannerCall;

    @OnClick(R.id.img)
    public void onclick(View view){
        if (GeneralUtils.isNotNullOrZeroLenght(advUrl)){
            // Removing the pending message 1 stops the timed jump to MainActivity, so the two
            // navigations do not both happen. The event is sticky, so AdvActivity still receives
            // it when it registers after starting.
            handler.removeMessages(1);
            EventBus.getDefault().postSticky(new MsgResp(advUrl,"WelcomeActivity"));
            startActivity(new Intent(WelcomeActivity.this,AdvActivity.class));
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        unbind = ButterKnife.bind(this);
        BaseSharedPreference baseSharedPreference = new BaseSharedPreference(MyApplication.getContext(),
                "isFirstOpen");
        // Both flags default to true. A fresh install therefore takes the guide branch first, and
        // on the next launch the dialog branch runs while isFirstOpen is still true.
        boolean isFirstOpen = baseSharedPreference.getBoolean("isFirstOpen", true);
        boolean isGoGuide = new BaseSharedPreference(MyApplication.getContext(), "isGoGuide").getBoolean("isGoGuide", true);
        MyLog.i(TAG, "isFirstOpen " + isFirstOpen + "isGoGuide" + isGoGuide);
        if (isGoGuide) {
            // Cleared before leaving, so the guide appears only on the first launch.
            new BaseSharedPreference(MyApplication.getContext(), "isGoGuide").saveBoolean("isGoGuide", false);
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            if (isFirstOpen) {
                DialogHomeUtils.showLoading(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the first-open step as done before the process is ended.
                        baseSharedPreference.saveBoolean("isFirstOpen", false);
                        // 退出程序
                        android.os.Process.killProcess(android.os.Process.myPid());
                        DialogHomeUtils.stopLoading();
                    }
                });
            } else {
                // The timer starts before the advert request, so the screen moves on after 1200 ms
                // whether or not the request ever answers.
                handler.sendEmptyMessageDelayed(1, 1200);
                getAdvData();
            }
        }
    }

    public void getAdvData() {
        // A new service is built on each call. The returned Call is kept in bannerCall so that
        // onDestroy can cancel it.
        ApiService apiService = NetUtils.createService(ApiService.class, "http://api.splash-ads.example:8055/");
        Call<BannerEntry> bannerMsg = apiService.getWelcomeAdv("配音师");
        bannerCall = bannerMsg;
        bannerMsg.enqueue(new Callback<BannerEntry>() {
            @Override
            public void onResponse(Call<BannerEntry> call, Response<BannerEntry> response) {
                BannerEntry bannerEntry = response.body();
                // mImageView is checked because unbind in onDestroy sets it to null, and a reply
                // that arrives after that must not touch the view.
                if (GeneralUtils.isNotNull(bannerEntry) && mImageView != null) {
                    if (GeneralUtils.isNotNullOrZeroLenght(bannerEntry.getFilePath())){
                        MyLog.i("123", "onResponse: " + bannerEntry.getFilePath());
                        // The bundled welcome image stays on screen until Glide has loaded the
                        // remote one.
                        RequestOptions options = new RequestOptions().placeholder(R.mipmap.welcome_page);
                        Glide.with(MyApplication.getContext()).load(bannerEntry.getFilePath()).apply(options).into(mImageView);
                        advUrl = bannerEntry.getSrc();
                    }
                }


            }
            // Failures are ignored. The image keeps its layout picture, advUrl stays null and the
            // timer still opens MainActivity.
            @Override
            public void onFailure(Call<BannerEntry> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLog.i(TAG, "onDestroy: " + TAG);
        // Dropping all queued messages keeps a delayed message 1 from starting MainActivity after
        // this activity is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (bannerCall != null) {
            bannerCall.cancel();
        }
        if (unbind != null) {
            unbind.unbind();
        }
    }
}
