/*
 * Shows a full-screen page that loads a web page whose address is built from the user's account
 * name, nickname and app name, inside an AgentWeb view hosted in the llService container. onCreate
 * binds the views, hides the system bars and the right toolbar view, then builds the address and
 * starts loading. onPause clears the web and disk caches on every pause, and onDestroy releases
 * the web instance.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

public class ServiceActivity extends AppCompatActivity {

    @BindView(R.id.lin_service)
    LinearLayout llService;

    @BindView(R.id.tv_right)
    View tvRight;

    @BindView(R.id.toolbar_back)
    View toolbar_back;

    @OnClick(R.id.toolbar_back)
    void onBackClick() {
        onBackPressed();
    }

    @BindView(R.id.toolbar_title)
    TextView title;

    private AgentWeb mAgentWeb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        // Binding looks up views in the inflated layout, so it must follow setContentView; the
        // fields used below are filled only after this call.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        tvRight.setVisibility(View.GONE);
        title.setText(R.string._app_service);
        Log.d("TAG", "onCreate: " + GeneralUtils.getNickName(this));
        //组合网址
        String name;
        // Only spaces are stripped, so "Ann Lee" becomes "AnnLee". A null nickname passes through
        // unchanged and is concatenated into the address as the text "null".
        if(GeneralUtils.getNickName(this)!=null&&GeneralUtils.getNickName(this).contains(" ")){
            name = GeneralUtils.getNickName(this).replaceAll(" ","");
        }else {
            name = GeneralUtils.getNickName(this);
        }
        // The user name, nickname and app name are separated by two commas each.
        String url = "http://cs.example/h5/kefu/kefu-"
                + GeneralUtils.getUserName(this) + ",,"
                + name + ",,"
                + GeneralUtils.getAppName() + ".html" ;
        // -1 for width and height is MATCH_PARENT, so the web view fills llService.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(llService, new LinearLayout.LayoutParams(
                        -1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    protected void onPause() {
        // This runs on every pause, not only when leaving the screen; mAgentWeb is always set by
        // onCreate before any pause.
        mAgentWeb.clearWebCache();

        AgentWebConfig.clearDiskCache(this);
        super.onPause();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
            // Dropping the reference after destroy keeps a repeated call from destroying the
            // instance twice.
            mAgentWeb = null;

        }


    }

}
