/*
 * Lists the items of one category, named by adType, that the server returns. Tapping an item makes
 * sure its background-music file is stored locally and then switches to MakeFragment, handing it
 * the item. A sticky Event delivered to onClassEvent sets adType and the title and calls
 * requestData. A Retrofit callback then fills the ListView through ClassAdapter, while
 * MultiStateView shows the loading, content, empty or error state. Item taps are gated by a file
 * permission check and by the shared isLoadingMusic and lastClickPosition flags. On a cache miss,
 * AudioAsyncTask downloads the file and its onPostExecute resets those flags and navigates.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.ClassAdapter;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.AdInfoResp;
import com.jalsator.texttospeechyuanli.entry.ClassEvent;
import com.jalsator.texttospeechyuanli.entry.Event;
import com.jalsator.texttospeechyuanli.fragment.MakeFragment;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.RxPermissionsUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassFragment extends BaseFragment {
    private static String TAG = ClassFragment.class.getSimpleName();
    @BindView(R.id.ll_back)
    LinearLayout backLayout;
    @BindView(R.id.iv_right)
    ImageView rightBtn;
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.again_load)
    Button againLoadBtn;

    private Unbinder unbinder;
    private ClassAdapter classAdapter;
    /**
     * Null until the first successful response. Item clicks and the download task both index into
     * it.
     */
    private List<AdInfoResp> adList;
    private String adType;
    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    Call<List<AdInfoResp>> adListCallback;
    /**
     * Index of the item whose load last started, or -1 for none. A repeat tap on that same index
     * is refused.
     */
    private int lastClickPosition=-1;
    /**
     * True while a music download runs. It blocks further taps until the cached path or onPostExecute clears it.
     */
    private boolean isLoadingMusic=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    @OnClick({R.id.ll_back,R.id.again_load})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                Objects.requireNonNull(getFragmentManager()).popBackStack();
                break;
            case R.id.again_load:
                // A retry tap is ignored while a request is loading, so two list requests never
                // overlap.
                if (multiStateView.getViewState() == MultiStateView.VIEW_STATE_LOADING) {
                    break;
                } else {
                    requestData();
                }
                break;
        }
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // adType is null until onClassEvent runs, so the header can start empty.
        title.setText(adType);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        listView.setOnItemClickListener((parent, view, position, id) -> {
            RxPermissionsUtils.file(getActivity(), () -> {
                // A second tap on the same row, or any tap while a download runs, only shows a
                // loading toast and changes no state.
                if(lastClickPosition==position||isLoadingMusic){
                    ToastUtil.makeText(getContext(),"正在拼命加载中...");
                }else{
                    isLoadingMusic=true;
                    adList.get(position).setLoading(true);
                    // Clears the spinner on the previously tapped row, so at most that row and the
                    // new one were ever marked as loading.
                    if(lastClickPosition!=-1){
                        adList.get(lastClickPosition).setLoading(false);
                    }
                    classAdapter.notifyDataSetChanged();
                    String musicUrl = "http://api.music-service.example:8054/" + adList.get(position).getBackMusicURL();
                    MyLog.i("ClassFragment","musicUrl: "+musicUrl);
                    // Example: a relative URL "bg/rain.mp3" gives musicUrl ending in
                    // "/bg/rain.mp3", fileName "rain.mp3", and localPath BG_MUSIC_PATH/rain.mp3.
                    String fileName = musicUrl.substring(musicUrl.lastIndexOf("/") + 1);
                    String localPath = Constants.BG_MUSIC_PATH + File.separator + fileName;
                    MyLog.i(TAG, "onItemClick: " + localPath);
                    // An existing file skips the download and navigates right away.
                    if (!FileUtil.isExists(localPath)) {
                        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
                            ToastUtil.makeText(getContext(), "请检查网络~");
                            // nothing is being loaded, so allow another attempt
                            isLoadingMusic = false;
                            adList.get(position).setLoading(false);
                            classAdapter.notifyDataSetChanged();
                            return;
                        } else {
                            new AudioAsyncTask(position, localPath).execute(musicUrl);
                        }
                    } else {
                        // Pops the current back-stack entry, then adds MakeFragment over this
                        // hidden fragment as a new back-stack entry.
                        if (getFragmentManager() != null) {
                            getFragmentManager().popBackStack();
                            getFragmentManager().beginTransaction()
                                    .hide(this)
                                    .add(R.id.main_fragment_layout, MakeFragment.getInstance())
                                    .addToBackStack(null)
                                    .commit();
                        }
                        // A sticky post keeps the item available to a subscriber that registers
                        // after the post.
                        EventBus.getDefault().postSticky(adList.get(position));
                        isLoadingMusic = false;
                        adList.get(position).setLoading(false);
                        classAdapter.notifyDataSetChanged();
                    }
                    // Recorded for both the cache hit and the download start.
                    // AudioAsyncTask.onPostExecute relies on it pointing at the row it is loading.
                    lastClickPosition = position;
                }
            });
        });
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData() {
        super.initData();
    }

    //请求播放地址列表
    public void requestData() {
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            ApiService apiService = NetUtils.createService(ApiService.class, "http://api.music-service.example:8055/");
            adListCallback = apiService.getClassList(adType);
            adListCallback.enqueue(new Callback<List<AdInfoResp>>() {
                @Override
                public void onResponse(Call<List<AdInfoResp>> call, Response<List<AdInfoResp>> response) {
                    // Retrofit yields a null body for a non-2xx response, so that case falls into
                    // the empty state together with an empty list.
                    adList = response.body();
                    if (GeneralUtils.isNotNullOrZeroSize(adList)) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        classAdapter = new ClassAdapter(getContext(), adList);
                        listView.setAdapter(classAdapter);
                    } else {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                }

                @Override
                public void onFailure(Call<List<AdInfoResp>> call, Throwable t) {
                    // Guarded because the views may already be unbound. Cancelling in onDestroy
                    // also reports here.
                    if (multiStateView != null) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                }
            });
        }
    }

    /**
     * Sticky delivery hands over an Event posted before this subscriber registered. Removing it
     * afterwards stops the same category from being delivered again to a later subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onClassEvent(Event msgEvent) {
        adType = msgEvent.getMsg();
        MyLog.i(TAG, "onMessageEvent: " + adType);
        title.setText(adType);
        requestData();
        Event stickyEvent = EventBus.getDefault().getStickyEvent(Event.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }
    /**
     * Resets the tap gate so rows respond again after the user returns to this screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        lastClickPosition=-1;
        isLoadingMusic=false;
        if(lastClickPosition!=-1){
            adList.get(lastClickPosition).setLoading(false);
        }
        MyLog.i(TAG,"lastClickPosition: "+lastClickPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a late response from touching views that are about to be unbound.
        if (GeneralUtils.isNotNull(adListCallback)) {
            adListCallback.cancel();
        }
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }

    }

    /**
     * An inner (non-static) task, because it reads and writes the fragment's adList, adapter and
     * click flags.
     */
    @SuppressLint("StaticFieldLeak")
    private class AudioAsyncTask extends AsyncTask<String, Void, Void> {
        private String localPath;
        private int position;
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask makes the background
         * write visible on the main thread.
         */
        private boolean failed;

        public AudioAsyncTask(int position, String localPath) {
            this.position = position;
            this.localPath = localPath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                //创建URL的对象
                URL url = new URL(params[0]);
                //创建连接对象，并获取预连接
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                Log.i(TAG, "doInBackground: " + localPath);
                //这个方法就是获取对应链接的文件结果，所谓结果，可以根据headerfield去分析
                InputStream inputStream = connection.getInputStream();
                // On an IOException (an error status too) the partial file is deleted, and
                // onPostExecute stays on the list.
                FileUtil.saveFile(inputStream, localPath);
                connection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
                // Deleting the partial file keeps the FileUtil.isExists check from treating it as
                // a finished download on the next tap.
                FileUtil.delFile(localPath);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // lastClickPosition equals this task's position, because it is set right after
                // execute. So this clears the spinner on the row being loaded.
                if(lastClickPosition!=-1){
                    adList.get(lastClickPosition).setLoading(false);
                    classAdapter.notifyDataSetChanged();
                }
                isLoadingMusic = false;
                if (failed) {
                    // nothing was saved, so the same item may be tapped again
                    lastClickPosition = -1;
                    ToastUtil.makeText(getContext(), "网络异常~");
                    return;
                }
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
                // Navigation mirrors the cached-file branch. The surrounding catch only prints any
                // exception thrown here.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .hide(ClassFragment.this)
                        .add(R.id.main_fragment_layout, MakeFragment.getInstance())
                        .addToBackStack(null)
                        .commit();
                // Hands the selected item, now with its music stored locally, to MakeFragment.
                EventBus.getDefault().postSticky(adList.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
