/*
 * Shows a background-music picker: it fetches a track list through Retrofit, groups the tracks by
 * category into musicMap, and shows the categories in a five-column grid and the chosen category's
 * tracks in a vertical list. A play tap streams a preview through one shared MediaPlayer. A
 * download tap either reuses a cached file of at least 10 KB or downloads the file with OkHttp,
 * then posts the choice as a sticky EventBus event and pops the back stack. lastPlayPosition and
 * lastDownloadPosition index the row currently previewing or downloading. Changing category
 * releases the player, cancels the download and resets both indexes before musicList is refilled.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dou361.dialogui.DialogUIUtils;
import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.SpacesItemDecoration;
import com.jalsator.texttospeechyuanli.adapter.MusicAdapter;
import com.jalsator.texttospeechyuanli.adapter.MusicTypeAdapter;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.AudioEntry;
import com.jalsator.texttospeechyuanli.entry.ClassEvent;
import com.jalsator.texttospeechyuanli.entry.MusicEvent;
import com.jalsator.texttospeechyuanli.entry.SettingEvent;
import com.jalsator.texttospeechyuanli.listener.ItemClickListener;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.MusicUtil;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MusicFragment extends BaseFragment implements ItemClickListener, MediaPlayer.OnCompletionListener {

    private static String TAG = MusicFragment.class.getSimpleName();

    /***
     * fragment绑定值
     ***/
    private Unbinder unbinder;


    /****
     * 控件绑定值
     ***/
    @BindView(R.id.type_rv)
    RecyclerView typeRv;
    @BindView(R.id.more_list)
    RecyclerView moreRv;

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    @BindView(R.id.again_load)
    Button againLoadBtn;

    /**
     * Category names for the grid, in sorted order with "无音乐" last after each response. The
     * adapter shares this list, so it is cleared and refilled in place rather than replaced.
     */
    private List<String> musicTypeList;
    /**
     * Rows of the current category, shared with mMusicAdapter and refilled in place from musicMap;
     * lastPlayPosition and lastDownloadPosition index into this list.
     */
    private List<AudioEntry> musicList;

    private MusicTypeAdapter mMusicTypeAdapter;
    private MusicAdapter mMusicAdapter;
    private Dialog loadMusicDialog;//加载动画
    /**
     * Created on each download tap and dismissed when that tap ends with a cached file, no
     * network, a no-track URL, or a finished or failed download.
     */
    private Dialog loadDialog;//加载动画
    /**
     * Track chosen by the latest download tap; the download callback reads musicName later, when
     * it posts the event.
     */
    private String musicUrl;
    private int duration;
    private String musicName;
    /**
     * Single preview player; playCancel releases it and sets it to null, and playerMusic creates a
     * new one when it is null.
     */
    private MediaPlayer mediaPlayer;//播放器
    /**
     * Pending list request, kept so that onPause can cancel it.
     */
    private Call<List<AudioEntry>> bgMusicCall;
    /**
     * Maps each category name to its tracks, with keys kept sorted by the TreeMap. It is not
     * cleared between requests, so a reload overwrites existing categories by key.
     */
    private TreeMap<String, List<AudioEntry>> musicMap;


    /**
     * Set from a sticky ClassEvent. When it equals "SettingFragment" the choice is posted as a
     * SettingEvent, otherwise as a MusicEvent.
     */
    private String className = null;//回调页面


    //做这个主要是检测列表点击位置是否是最新点击
    private int lastPlayPosition = -1;
    /**
     * Row that shows a download in progress, or -1; the next download tap uses it to clear the old
     * row's flag.
     */
    private int lastDownloadPosition = -1;

    //下载工具类
    private MusicUtil fileUtils;



    /**
     * =======================================================================
     * fragment 生命周期
     * =======================================================================
     **/
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * Views are bound before super is called, so the ButterKnife fields are already set while the
     * base class's onCreateView runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initViews() {
        super.initViews();
    }
    @Override
    @OnClick({R.id.again_load,R.id.ll_back})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.again_load:
                // Retry only starts a request when the view is not already loading, so repeated
                // taps do not queue duplicate calls.
                if (multiStateView.getViewState() != MultiStateView.VIEW_STATE_LOADING){
                    requestDate();//重新请求数据
                }
                break;
            case R.id.ll_back:
                getFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * Sticky, so a caller name posted before this fragment registered is still delivered. It is
     * removed after reading so that a later subscriber does not receive the same old value.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onClassEvent(ClassEvent classEvent) {
        className = classEvent.getClassName();
        MyLog.i(TAG, className);
        ClassEvent stickyEvent = EventBus.getDefault().getStickyEvent(ClassEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /****
     * 初始化数据
     ****/
    @Override
    public void initData() {
        super.initData();
        MyLog.i(TAG,"initData");
        // Creates the map, lists and adapters that initListeners and the request callback use,
        // then starts the first request; initListeners needs mMusicTypeAdapter from here.
        musicMap = new TreeMap<>();
        fileUtils = new MusicUtil();
        //添加类型recycler
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        typeRv.addItemDecoration(new SpacesItemDecoration(8));
        typeRv.setLayoutManager(gridLayoutManager);
        musicTypeList = new ArrayList<>();
        mMusicTypeAdapter = new MusicTypeAdapter(getContext(), musicTypeList);
        typeRv.setAdapter(mMusicTypeAdapter);

        //添加精彩推荐
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        moreRv.setLayoutManager(linearLayoutManager);

        musicList = new ArrayList<>();
        // The fragment is the row listener, so row taps arrive at onItemLoadClickListener and
        // onItemPlayClickListener(int).
        mMusicAdapter = new MusicAdapter(getContext(), musicList, this);
        moreRv.setAdapter(mMusicAdapter);

        requestDate();//请求数据
    }


    /***
     * 初始化事件
     ****/
    @Override
    public void initListeners() {
        // On a category tap, any preview and download are stopped first, because both indexes
        // point into musicList, which is about to be filled with another category's rows.
        mMusicTypeAdapter.setOnItemClickListener(new MusicTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int typePosition) {

                //重新点击分类时，清除正在加载和播放的状态

                if (lastPlayPosition != -1) {
                    // Puts the previewing row back to status 3, the value each row gets from the
                    // request, before the player is released.
                    musicList.get(lastPlayPosition).setPlayStatus(3);
                    playCancel();
                }
                if (lastDownloadPosition != -1) {
                    musicList.get(lastDownloadPosition).setDownLoad(false);
                    downLoadCancel();
                }
                mMusicAdapter.notifyDataSetChanged();
                lastPlayPosition = -1;
                lastDownloadPosition = -1;

                mMusicTypeAdapter.setSelectedPosition(typePosition);
                mMusicTypeAdapter.notifyDataSetChanged();

                musicList.clear();
                // A category with no map entry, such as "无音乐", gives null and leaves the list
                // empty.
                List<AudioEntry> musicEntryList105 = musicMap.get(musicTypeList.get(typePosition));
                if (GeneralUtils.isNotNullOrZeroSize(musicEntryList105)) {
                    musicList.addAll(musicEntryList105);
                }
                // The "无音乐" entry stops playback, posts an empty selection and closes the page.
                if ("无音乐".equals(musicTypeList.get(typePosition))) {
                    playCancel();
                    event("", "", 0, "");
                    getFragmentManager().popBackStack();
                }
                mMusicAdapter.notifyDataSetChanged();

            }
        });
    }


    /**
     * 获取背景音乐请求
     **/
    private void requestDate() {
        // Without a network the error state shows at once, and its retry button calls back into
        // this method.
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // A new Retrofit call is built on each request and kept in bgMusicCall so onPause can
        // cancel it.
        bgMusicCall = NetUtils.createService(ApiService.class, "http://api.bgmusic.example:8055/").getBGMusic();
        bgMusicCall.enqueue(new Callback<List<AudioEntry>>() {
            @Override
            public void onResponse(Call<List<AudioEntry>> call, Response<List<AudioEntry>> response) {
                List<AudioEntry> body = response.body();
                List<String> typeList = new ArrayList<>();
                if (GeneralUtils.isNotNullOrZeroSize(body)) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    // The TreeSet removes duplicate category names and sorts them. For example,
                    // tracks in B, A, B give {A, B}, so the map gets A with one track and B with
                    // two, and the grid shows A, B, 无音乐.
                    TreeSet<String> classSet = new TreeSet<>();
                    for (AudioEntry audioEntry : body) {
                        audioEntry.setPlayStatus(3);
                        classSet.add(audioEntry.getBackMusicClass());
                    }
                    // Each category scans the whole body, so grouping costs the number of
                    // categories times the number of tracks.
                    for (String classItem : classSet) {
                        List<AudioEntry> musicEntryList = new ArrayList<>();
                        for (AudioEntry audioEntry : body) {
                            audioEntry.setPlayStatus(3);
                            if (classItem.equals(audioEntry.getBackMusicClass())) {
                                musicEntryList.add(audioEntry);
                            }
                        }
                        musicMap.put(classItem, musicEntryList);
                    }
                    typeList.addAll(classSet);
                } else {
                    // an error status or an empty list: the retry button shows
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }

                // Appended on both branches, so even a failed or empty response leaves one
                // category to select.
                typeList.add("无音乐");

                musicTypeList.clear();
                musicTypeList.addAll(typeList);

                // Selects the first category and shows its tracks. After an empty response that
                // category is "无音乐", which has no map entry, so the list stays empty.
                mMusicTypeAdapter.setSelectedPosition(0);
                mMusicTypeAdapter.notifyDataSetChanged();

                musicList.clear();
                List<AudioEntry> musicEntryList0 = musicMap.get(musicTypeList.get(0));
                if (GeneralUtils.isNotNullOrZeroSize(musicEntryList0)) {
                    musicList.addAll(musicEntryList0);
                }
                mMusicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<AudioEntry>> call, Throwable t) {
                t.printStackTrace();
                try {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /***
     * 回调默认视频音乐
     ****/
    private void event(String url, String name, int duration, String className) {
        // Posted sticky, so the receiving page gets the choice even if it registers after this
        // page pops. The field className picks the event type, while the parameter with the same
        // name goes into the event.
        MyLog.i(TAG,  url + ", " + name + ", " + duration + ", " + className);
        if ("SettingFragment".equals(this.className)) {
            EventBus.getDefault().postSticky(new SettingEvent(url, name,
                    duration, className, "", "", 0));
        } else {
            EventBus.getDefault().postSticky(new MusicEvent(url, name, duration, className, Constants.VIDEO_ADD_MUSIC_TYPE));
        }
    }


    /***
     * 点击下载的回调
     ****/
    @Override
    public void onItemLoadClickListener(int position) {
        // Shows the dialog first. The branches below dismiss it when they finish, or leave it to
        // the downloadBGM callbacks.
        this.loadDialog = DialogUIUtils.showLoading(getContext(), "正在准备音乐", true, false, false, false).show();
        //做这个判断是为了点击加载过程中，再次点击其他加载按钮，关闭之前的加载状态
        if (lastDownloadPosition != -1) {
            musicList.get(lastDownloadPosition).setDownLoad(false);
        }
        musicList.get(position).setDownLoad(true);
        lastDownloadPosition = position;
        mMusicAdapter.notifyDataSetChanged();

        //执行下载路劲
        musicUrl = musicList.get(position).getNewBackMusicURL();
        musicName = musicList.get(position).getBackMusicName();
        duration = musicList.get(position).duration;

        // A URL ending in "null" counts as no track: an empty selection is posted and the page
        // closes.
        if (!musicUrl.endsWith("null")) {

            MyLog.i(TAG, "onItemLoadClickListener: " + musicUrl);

            try {
                // exists maps the URL to a local file name; a null or empty name below means the
                // file has to be downloaded.
                String fileName = fileUtils.exists(musicUrl);
                try {
                    long fileSize = FileUtil.getFileSize(new File(fileName));
                    // Integer KB: 8,000 bytes gives 7, so the file is deleted and downloaded
                    // again, while 10,240 bytes gives 10 and the file is kept.
                    long size = fileSize / 1024;
                    if (size < 10) {//方式这个文件有了，但是下载失败
                        FileUtil.delFile(fileName);//删除文件
                        fileName = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (GeneralUtils.isNullOrZeroLenght(fileName)) {
                    if (!NetworkUtils.isNetworkEnabled(getActivity())) {
                        ToastUtil.makeText(getContext(), "请检查网络~");
                        loadDialog.dismiss();
                        // Clears the download flag on the row that was flagged just above.
                        refreshVideoData();
                        return;
                    }
                    Log.d(TAG, "onItemLoadClickListener: sssaa下载");
                    downloadBGM(musicUrl);//下载背景音乐
                } else {
                    loadDialog.dismiss();
                    // A cached file is used directly: the URL and name are posted and the page
                    // closes without a download.
                    event(musicUrl, musicName, 0, "");
                    getFragmentManager().popBackStack();
                    Log.d(TAG, "onItemLoadClickListener: sssaa未下载");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            loadDialog.dismiss();
            event("", "", 0, "");
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onItemPlayClickListener(int position, int number) {

    }

    @Override
    public void onItemReturnClickListener(String state) {

    }

    /***
     * 点击播放的回调
     ***/
    @Override
    public void onItemPlayClickListener(int position) {
        playCancel();//停止正在播放的音乐
        // The current preview is always released first, so at most one track plays. A row in
        // status 3 then starts; any other status goes back to 3, so a second tap acts as stop.
        if (musicList.get(position).getPlayStatus() == 3) {
            //这儿是为了防止快速点击时播放多个
            if (lastPlayPosition != -1) {
                musicList.get(lastPlayPosition).setPlayStatus(3);
            }
            lastPlayPosition = position;
            musicList.get(position).setPlayStatus(4);
            String newBackMusicURL = musicList.get(position).getNewBackMusicURL();
            // A row with an empty URL, or with the server's no-track URL, gets status 4 but no
            // playback.
            if (GeneralUtils.isNotNullOrZeroLenght(newBackMusicURL) && !("http://api.bgmusic.example:8054/null".equals(newBackMusicURL))) {
                MyLog.i(TAG, "播放网络音乐" + newBackMusicURL);
                playerMusic(newBackMusicURL, position);
            }
        } else {//如果已经是播放了
            musicList.get(position).setPlayStatus(3);
        }
        mMusicAdapter.notifyDataSetChanged();
    }


    /***
     * 播放网络音乐
     ****/
    private void playerMusic(String url, int position) {
        //开启mediaPlayer等到数据准备好后直接播放
        if (GeneralUtils.isNull(mediaPlayer)) {
            // After playCancel the field is null, so play taps always build a new player here;
            // reset only runs if the field is still set.
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }

        try {
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once; the prepared listener then sets status 1, records the
            // row and starts playback.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    MyLog.i(TAG, "onPrepared");
                    musicList.get(position).setPlayStatus(1);//播放
                    lastPlayPosition = position;
                    mMusicAdapter.notifyDataSetChanged();
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the player is reset for reuse and the row goes back to status
                    // 3.
                    mediaPlayer.reset();
                    if (lastPlayPosition != -1) {
                        musicList.get(lastPlayPosition).setPlayStatus(3);
                        lastPlayPosition = -1;
                        mMusicAdapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * 播放结束
     **/
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only logs; the player uses its own completion listener, set in playerMusic.
        MyLog.i(TAG, "onCompletion ");
    }


    /**
     * 下载背景音乐
     **/
    public void downloadBGM(final String url) {
        // A new client is made for each download. The call is kept in the field so downLoadCancel
        // can stop it on a category change or on destroy.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).get().build();
        // OkHttp runs these callbacks on its own worker thread; the screen is changed on the main thread.
        call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A cancelled call ends without a toast and leaves the dialog and the row as they
                // are.
                if (call.isCanceled()) {
                    return;
                }
                requireActivity().runOnUiThread(() -> {
                    ToastUtil.makeText(getContext(), "网络异常~");
                    loadDialog.dismiss();
                    refreshVideoData();
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                // A non-2xx answer goes through the failure path, so the user sees the same toast
                // and the row flag is cleared.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                InputStream is = response.body().byteStream();//获取返回来的音乐流
                try {
                    // saveFile reads the stream on the OkHttp thread; an IOException there also
                    // goes through the failure path.
                    fileUtils.saveFile(is);
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                requireActivity().runOnUiThread(() -> {
                    try {
                        loadDialog.dismiss();
                        // Posts the remote URL, not a local path, together with the name from the
                        // last download tap.
                        event(url,musicName, 0, null);
                        getFragmentManager().popBackStack();
                        MyLog.i(TAG, "onResponse: ");
                    } catch (Exception e) {
                        // Any exception here still resets the row's download flag, so the row
                        // stops showing a download.
                        e.printStackTrace();
                        refreshVideoData();
                    }
                });
            }
        });
    }

    /***
     * 刷新recycler
     ***/
    private void refreshVideoData() {
        // Clears the download flag on the tracked row but leaves lastDownloadPosition set.
        if (lastDownloadPosition != -1) {
            musicList.get(lastDownloadPosition).setDownLoad(false);
            mMusicAdapter.notifyDataSetChanged();
        }
    }


    /***
     * 关闭下载
     ***/
    private okhttp3.Call call;
    private void downLoadCancel() {
        if (GeneralUtils.isNotNull(call)) {
            // enqueue marks the call as executed, so a queued or running download is cancelled
            // here, and its onFailure then returns without doing anything.
            if (call.isExecuted()) {
                call.cancel();
            }
        }
    }

    /***
     * 关闭播放器
     ***/
    private void playCancel() {
        // After release the field is nulled, so the next play tap creates a fresh player.
        if (GeneralUtils.isNotNull(mediaPlayer)) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // title is a header view held by BaseFragment.
        title.setText("背景音乐");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player and the list call are stopped below, so no row should still be tracked as
        // playing or downloading. A download goes on until the page is destroyed.
        lastPlayPosition = -1;
        lastDownloadPosition = -1;
        if (GeneralUtils.isNotNull(bgMusicCall)) {
            bgMusicCall.cancel();
        }
        playCancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The download call is cancelled only here; onPause lets it keep running.
        downLoadCancel();
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
    }
}
