/*
 * Shows one dubbing order passed in through the launching Intent and lets the user save its
 * finished audio files. onCreate reads the parcelable order, then fills in the header image, a
 * four-step progress bar chosen from the order's state text, the date, the price, and a text block
 * whose content depends on whether an upload address exists. Each of the two download buttons
 * builds a file path under a fixed folder from the last segment of a URL. It skips files that
 * already exist; otherwise downloadFile streams the response to disk while a cancellable loading
 * dialog is shown.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dou361.dialogui.DialogUIUtils;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.HumanDubWorkBean;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HumanDubWorkDetailActivity extends AppCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.iv_dubHead)
    ImageView mIvDubHead;
    @BindView(R.id.iv_orderStatus)
    ImageView mIvOrderStatus;
    @BindViews({R.id.iv_orderStatus1,R.id.iv_orderStatus2,R.id.iv_orderStatus3,R.id.iv_orderStatus4})
    ImageView[] mImageViews;
    @BindViews({R.id.view_orderStatus1,R.id.view_orderStatus2,R.id.view_orderStatus3})
    View[] mViews;
    @BindViews({R.id.orderdetails_text01,R.id.orderdetails_text02,R.id.orderdetails_text03,R.id.orderdetails_text04})
    TextView[] texts;
    @BindView(R.id.tv_orderStatus)
    TextView mTvOrderStatus;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.btn_download)
    Button mBtnDownload;
    @BindView(R.id.ll_download)
    LinearLayout mLlDownload;
    @BindView(R.id.tv_downHint)
    TextView mTvDownHint;

    private static String TAG = "HumanDubWorkDetailActivity";
    /**
     * Set in onCreate; the click handlers rely on it being non-null.
     */
    private HumanDubWorkBean.ListBean orderInfoBean;
    private Unbinder unbinder;
    @OnClick(R.id.toolbar_back)
    void onBackClick(){
        finish();
    }

    @OnClick({R.id.btn_downloadData})
    void onDownloadWithoutBgmClick() {
        String downLoadUrl = orderInfoBean.getNoVoice();
        Log.i(TAG, "onDownloadClick: " + downLoadUrl);
        // A null or empty address means the file is not ready yet, so only a toast is shown.
        if (GeneralUtils.isNullOrZeroLenght(downLoadUrl)) {
            ToastUtil.makeText(this, "制作中，请等待制作完成");
            return;
        }
        // The prefix keeps this file's name apart from the main download of the same URL name, so
        // the existence check treats the two separately. For a URL ending in /x/a.mp3, the name
        // becomes the prefix followed by a.mp3.
        String fileName = "无背景音乐" + downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1);
        String filePath = Constants.PROJECT_PATH2 + fileName;
        // An existing file is not downloaded again.
        if (FileUtil.isExists(filePath)) {
            ToastUtil.makeText(this, "已下载");
        } else {
            downloadFile(downLoadUrl, filePath);
        }
    }

    @OnClick({R.id.btn_download})
    void onDownloadClick() {
        String downLoadUrl = orderInfoBean.getUploadUrl();
        Log.i(TAG, "onDownloadClick: " + downLoadUrl);
        if (GeneralUtils.isNullOrZeroLenght(downLoadUrl)) {
            ToastUtil.makeText(this, "制作中，请等待制作完成");
            return;
        }
        // Takes the text after the last slash. With no slash, lastIndexOf gives -1, so the whole
        // string is used.
        String fileName = downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1);
        String filePath = Constants.PROJECT_PATH2 + fileName;
        if (FileUtil.isExists(filePath)) {
            ToastUtil.makeText(this, "已下载");
        } else {
            downloadFile(downLoadUrl, filePath);
        }
    }

    public void downloadFile(String downLoadUrl, final String outPath) {
        //判断网络状况
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtil.makeText(getActivity(), "请检查网络~");
            return;
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(downLoadUrl)
                .get()
                .build();
        // The call is created before the dialog so the dialog's listeners can cancel it.
        final Call call = okHttpClient.newCall(request);
        //文件下载
        final Dialog dialog = DialogUIUtils.showLoading(getActivity(), "下载中", true, true, true, false).show();
        // Cancelling or dismissing the dialog cancels the call, so backing out of the dialog stops
        // the download.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                call.cancel();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                call.cancel();
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dialog.dismiss();
                ToastUtil.makeText(getActivity(), "网络异常~");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // On a non-2xx reply the body is never read, so the response is closed here.
                if (!response.isSuccessful()) {
                    response.close();
                    dialog.dismiss();
                    ToastUtil.makeText(HumanDubWorkDetailActivity.this, "下载失败");
                    return;
                }
                InputStream is = response.body().byteStream();
                try {
                    FileUtil.saveFile(is, outPath);
                    dialog.dismiss();
                    ToastUtil.makeText(HumanDubWorkDetailActivity.this, "下载成功");
                    MyLog.i(TAG, "onResponse: ");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Deletes the partial file so a later click does not find it and report the
                    // download as already done.
                    new File(outPath).delete();
                    dialog.dismiss();
                    ToastUtil.makeText(HumanDubWorkDetailActivity.this, "下载失败");
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_human_dub_work_detail);
        unbinder = ButterKnife.bind(this);
        mTvTitle.setText("作品详情");
        // The key matches the one the list screen writes.
        orderInfoBean = getIntent().getParcelableExtra("orderInfoBean");
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_order_img)
                .error(R.mipmap.icon_order_img);
        // The order icon is shown while the image loads and when loading fails.
        Glide.with(this).load(orderInfoBean.getImgUrl()).apply(options).into(mIvDubHead);
        if(GeneralUtils.isNotNullOrZeroLenght(orderInfoBean.getUploadUrl())){
            mTvDownHint.setVisibility(View.VISIBLE);
        }
        mTvOrderStatus.setText(orderInfoBean.getDubbingState());
        String dubbingState = orderInfoBean.getDubbingState();
        // Stays -1 for any text other than the four known states; the next switch then leaves the
        // status image unchanged.
        int status = -1;
        switch (dubbingState){
            case "已接单":
                status = 0;
                break;
            case "配音中":
                status = 1;
                break;
            case "上传中":
                status = 2;
                break;
            case "已完成":
                status = 3;
                break;
        }
        switch (status){
            case 0:
                mIvOrderStatus.setImageResource(R.mipmap.icon_order01);
                break;
            case 1:
                mIvOrderStatus.setImageResource(R.mipmap.icon_order02);
                break;
            case 2:
                mIvOrderStatus.setImageResource(R.mipmap.icon_order03);
                break;
            case 3:
                mIvOrderStatus.setImageResource(R.mipmap.icon_order04);
                break;
        }
        // An unknown state still marks the first step as reached
        for (int i = 0;i<mImageViews.length;i++){
            // Example with status 2: steps 0 to 2 and connectors 0 and 1 are coloured, while step
            // 3 and connector 2 stay grey. Connector i-1 joins step i-1 to step i, which is why
            // there are three views for four steps. Status -1 is drawn like status 0.
            if(i<=Math.max(status, 0)){
                mImageViews[i].setImageResource(R.mipmap.icon_order_shi);
                if(i>0){
                    mViews[i-1].setBackgroundResource(R.color.c_5510ed);
                }
                texts[i].setTextColor(getResources().getColor(R.color.c_5510ed));

            }else {
                mImageViews[i].setImageResource(R.mipmap.icon_order_kong);
                if(i>0){
                    mViews[i-1].setBackgroundResource(R.color.c_cdd1ec);
                }
                texts[i].setTextColor(getResources().getColor(R.color.c_cdd1ec));
            }
        }
        mTvName.setText(orderInfoBean.getName());
        String credatetime = orderInfoBean.getCredatetime();
        // The value must contain a space with at least two dashes before it. The first three
        // dash-separated parts are joined with the year, month and day markers.
        String substring = credatetime.substring(0, credatetime.indexOf(" "));
        String[] split = substring.split("-");
        mTvTime.setText(split[0]+"年"+split[1]+"月"+split[2]+"日");
        mTvPrice.setText("￥ "+orderInfoBean.getPayment());
        // With an upload address, the order's text and the download row are shown. Otherwise the
        // username field is listed and the download row is hidden.
        if(GeneralUtils.isNotNullOrZeroLenght(orderInfoBean.getUploadUrl())){
            String text = orderInfoBean.getContents();
            mLlDownload.setVisibility(View.VISIBLE);
            mTvHint.setText("配音文字：");
            mTvContent.setText(text);
            mTvContent.setGravity(Gravity.LEFT);
        }else{
            String s = orderInfoBean.getUsername();
            // Comma-separated entries are paired up: even indexes start a line and odd indexes
            // follow after spaces and end it. For example, a,b,c,d gives two lines, a then b and c
            // then d, and an odd count leaves the last entry without a newline.
            String[] split1 = s.split(",");
            StringBuffer sb = new StringBuffer();
            for (int i = 0;i<split1.length;i++){
                if(i%2==0){
                    sb.append(split1[i]);
                }else {
                    sb.append("        ");
                    sb.append(split1[i]+"\n");
                }
            }
            mTvContent.setText(sb.toString());
            mLlDownload.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds once; the null check and reset stop a second unbind.
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
            unbinder = null;
        }
    }
    /**
     * Returns this activity itself for the helper calls that take an Activity.
     */
    public Activity getActivity(){
        return this;
    }
}
