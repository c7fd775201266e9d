/*
 * Lets the user browse a background-music catalogue fetched from a server, preview tracks, and
 * return a chosen track to the calling activity as a result. requestDate loads the catalogue with
 * Retrofit, groups the entries by class into musicMap, and fills musicTypeList, the tabs and the
 * track list with the first class. A tab or type click swaps the contents of musicList to another
 * class. Play clicks stream a track through one shared MediaPlayer. Load clicks either reuse a
 * cached file or download it with OkHttp, and then turnPage sets result code 200 and finishes.
 * onPause cancels the catalogue request, stops playback and resets the row positions.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.dou361.dialogui.DialogUIUtils;
import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.SpacesItemDecoration;
import com.jalsator.texttospeechyuanli.adapter.MusicAdapter;
import com.jalsator.texttospeechyuanli.adapter.MusicTypeAdapter;
import com.jalsator.texttospeechyuanli.entry.AudioEntry;
import com.jalsator.texttospeechyuanli.listener.ItemClickListener;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.MusicUtil;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.LanguageChangeUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Response;

public class TtsMusicActivity extends AppCompatActivity {
    private static String TAG = TtsMusicActivity.class.getSimpleName();

    @BindView(R.id.tab)
    XTabLayout tab;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.type_rv)
    RecyclerView typeRv;

    @BindView(R.id.more_list)
    RecyclerView moreRv;

    /**
     * Backs MusicAdapter. It is cleared and refilled in place rather than replaced, so the adapter
     * keeps seeing the same list object.
     */
    private List<AudioEntry> musicList;
    /**
     * Maps a class name to its entries in server order. The keys are sorted, and musicTypeList is
     * built from the same sorted set, so index i of the tabs, the type grid and musicTypeList all
     * name the same class.
     */
    private TreeMap<String, List<AudioEntry>> musicMap;
    private Unbinder unbinder;
    private List<String> musicTypeList;
    private MusicTypeAdapter mMusicTypeAdapter;
    private MusicAdapter mMusicAdapter;
    /**
     * Created lazily in playerMusic and released and nulled by playCancel, so null means nothing
     * is playing or preparing.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Used to look up the local path cached for a URL (exists) and to write a downloaded stream
     * (saveFile).
     */
    private MusicUtil fileUtils;
    private Call<List<AudioEntry>> bgMusicCall;
    private okhttp3.Call call;
    private Dialog loadDialog, loadMusicDialog;

    private String className = null;
    /**
     * Indexes into musicList of the row that is playing or preparing and the row marked as
     * downloading, or -1 for none. They must be reset to -1 whenever musicList is refilled, or
     * they would point at rows of another class.
     */
    private int lastPlayPosition = -1,
            lastDownloadPosition = -1;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    /**
     * Copied from the row whose load button was clicked. musicName is read again on the download
     * callback thread when the result is returned.
     */
    private String musicUrl, musicName;
    private int duration;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private String fileUrl;

    /**
     * Views are bound before initData, which uses the bound fields. initListeners comes after
     * initData because it needs mMusicTypeAdapter, which initData creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tts_music);
        ButterKnife.bind(this);

        initData();
        initListeners();
        requestDate();
    }

    /**
     * Sets up a five-column grid of class names and a vertical list of tracks, both backed by the
     * shared lists above. Tab selection is routed to changeData. The method ends by starting a
     * catalogue request.
     */
    public void initData() {
        mTvTitle.setText(R.string.music);
        MyLog.i(TAG, "initData");
        musicMap = new TreeMap<>();
        fileUtils = new MusicUtil();
        tvRight.setText(R.string.no_back_music);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 5);
        typeRv.addItemDecoration(new SpacesItemDecoration(8));
        typeRv.setLayoutManager(gridLayoutManager);
        musicTypeList = new ArrayList<>();
        mMusicTypeAdapter = new MusicTypeAdapter(this.getActivity(), musicTypeList);
        typeRv.setAdapter(mMusicTypeAdapter);

        tab.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The tab index can be used directly as an index into musicTypeList because the
                // tabs are added from that list in the same order.
                changeData(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false);
        moreRv.setLayoutManager(linearLayoutManager);
        musicList = new ArrayList<>();
        mMusicAdapter = new MusicAdapter(this.getActivity(), musicList, new ItemClickListener() {
            @Override
            public void onItemReturnClickListener(String video) {

            }

            @Override
            public void onItemPlayClickListener(final int position) {

                playCancel();
                // 3: not playing, 4: loading
                if (musicList.get(position).getPlayStatus() == 3) {
                    if (lastPlayPosition != -1) {
                        musicList.get(lastPlayPosition).setPlayStatus(3);
                    }
                    lastPlayPosition = position;
                    musicList.get(position).setPlayStatus(4);
                    String newBackMusicURL = musicList.get(position).getNewBackMusicURL();
                    // Streams only when the URL is non-empty and differs from the fixed URL it is
                    // compared with here.
                    if (GeneralUtils.isNotNullOrZeroLenght(newBackMusicURL) && !"http://api.ttsapp.example:8054/null".equals(newBackMusicURL)) {
                        MyLog.i(TAG, "播放网络音乐" + newBackMusicURL);
                        playerMusic(newBackMusicURL, position);
                    }
                } else {
                    // The player was already released above, so this branch only resets the row's
                    // label to not playing.
                    musicList.get(position).setPlayStatus(3);
                }

                mMusicAdapter.notifyDataSetChanged();
            }

            // Shows a loading dialog and marks only this row as downloading. It then either
            // returns a cached file, downloads the track, or, for an entry whose URL ends in
            // "null", returns an empty result the same way the no-music choice does.
            @Override
            public void onItemLoadClickListener(int position) {

                loadDialog = DialogUIUtils.showLoading(getActivity(), "正在准备音乐", true, false, false, false).show();
                if (lastDownloadPosition != -1) {
                    musicList.get(lastDownloadPosition).setDownLoad(false);
                }
                musicList.get(position).setDownLoad(true);
                lastDownloadPosition = position;
                mMusicAdapter.notifyDataSetChanged();

                AudioEntry entry = musicList.get(position);
                musicUrl = entry.getNewBackMusicURL();
                musicName = entry.getBackMusicName();
                duration = entry.duration;
                if (!musicUrl.endsWith("null")) {
                    try {
                        // Looks up the local cache path for this URL. A cached file whose size
                        // divided by 1024 is under 100 is deleted before the reuse check below.
                        // For example, a size of 51200 gives 50, so that file is removed.
                        String fileUrl = fileUtils.exists(musicUrl);
                        try {
                            File file = new File(fileUrl);
                            if (FileUtil.getFileSize(file) / 1024 < 100) {
                                FileUtil.delFile(fileUrl);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //文件大于10k 否则网络下载
                        if (!GeneralUtils.isNullOrZeroLenght(fileUrl) && FileUtil.getFileSize(getActivity(), fileUrl) >= 10000) {
                            loadDialog.dismiss();
                            // The cache hit returns the remote URL and name, with duration 0 and
                            // an empty fileUrl.
                            turnPage(musicUrl, musicName, 0, "");
                            getFragmentManager().popBackStack();
                        } else {
                            // Offline: the dialog is closed and the row's downloading mark is
                            // cleared, so the user can retry.
                            if (NetworkUtils.isNetworkEnabled(getActivity())) {
                                downloadBGM(musicUrl);
                            } else {
                                ToastUtil.makeText(getActivity(), "请检查网络~");
                                loadDialog.dismiss();
                                refreshVideoData();
                                mMusicAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    loadDialog.dismiss();
                    turnPage("", "", 0, "");
                    getFragmentManager().popBackStack();
                }
            }

            @Override
            public void onItemPlayClickListener(int position, int playType) {

            }
        });
        moreRv.setAdapter(mMusicAdapter);

        requestDate();
    }

    /**
     * Handles a click on the class grid with the same steps as changeData. The difference is that
     * the no-music class is recognised through the R.string.no_back_music resource, which fits the
     * translated class names.
     */
    public void initListeners() {

        mMusicTypeAdapter.setOnItemClickListener(new MusicTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {

                // Playback and download state are cleared before musicList is refilled, because
                // lastPlayPosition and lastDownloadPosition index into the old list.
                if (lastPlayPosition != -1) {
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

                //歌曲类型点击
                mMusicTypeAdapter.setSelectedPosition(pos);
                mMusicTypeAdapter.notifyDataSetChanged();

                musicList.clear();
                // A class without an entry in musicMap yields null. The guard then leaves the list
                // empty.
                List<AudioEntry> audioEntries = musicMap.get(musicTypeList.get(pos));
                if (GeneralUtils.isNotNullOrZeroSize(audioEntries)) {
                    musicList.addAll(audioEntries);
                }

                // Choosing the no-music class returns an empty result and closes the screen at
                // once.
                if (getString(R.string.no_back_music).equals(musicTypeList.get(pos))) {
                    playCancel();
                    turnPage("", "", 0, "");
                    getFragmentManager().popBackStack();
                }

                mMusicAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Switches the track list to the class at a tab index. It stops any playback or download
     * first, while the saved positions still index the old musicList, then highlights the same
     * index in the type grid and refills musicList from musicMap.
     */
    private void changeData(int position) {

        if (lastPlayPosition != -1) {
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

        //歌曲类型点击
        mMusicTypeAdapter.setSelectedPosition(position);
        mMusicTypeAdapter.notifyDataSetChanged();

        musicList.clear();
        List<AudioEntry> audioEntries = musicMap.get(musicTypeList.get(position));
        if (GeneralUtils.isNotNullOrZeroSize(audioEntries)) {
            musicList.addAll(audioEntries);
        }

        // Compares against a fixed literal class name, not the string resource that initListeners
        // uses.
        if ("无音乐".equals(musicTypeList.get(position))) {
            playCancel();
            turnPage("", "", 0, "");
            getFragmentManager().popBackStack();
        }

        mMusicAdapter.notifyDataSetChanged();
    }

    /**
     * again_load shows the loading state and retries the catalogue request. If the device is still
     * offline, requestDate switches back to the error state. ll_back closes the screen without
     * setting a result.
     */
    @OnClick({R.id.again_load, R.id.ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.again_load:
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                requestDate();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Returns the choice to the caller under result code 200 with four extras and finishes. Empty
     * strings with duration 0 mean no background music was chosen.
     */
    private void turnPage(String musicUrl, String name, int duration, String fileUrl) {
        MyLog.i(TAG, musicUrl + ", " + name + ", " + duration + ", " + fileUrl);
        Intent intent = new Intent();
        intent.putExtra("musicUrl", musicUrl);
        intent.putExtra("name", name);
        intent.putExtra("duration", duration);
        intent.putExtra("fileUrl", fileUrl);
        setResult(200, intent);
        finish();
    }

    /**
     * Offline skips the request and shows the error state. Otherwise it fetches the whole
     * catalogue in one call and rebuilds the classes, the tabs, the type grid and the first
     * class's track list on the response.
     */
    private void requestDate() {
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ApiService apiService = NetUtils.createService(ApiService.class, "http://api.ttsapp.example:8055/"); //实例化

        bgMusicCall = apiService.getBGMusic(); // 将解析数据返回到  list类型的实体类里
        bgMusicCall.enqueue(new retrofit2.Callback<List<AudioEntry>>() {
            @Override
            public void onResponse(Call<List<AudioEntry>> call, retrofit2.Response<List<AudioEntry>> response) {
                List<AudioEntry> audios = response.body();
                List<String> newAudioClasses = new ArrayList<>();
                if (GeneralUtils.isNotNullOrZeroSize(audios)) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

                    // The TreeSet removes duplicate class names and sorts them. The class field
                    // used depends on the current language. For example, entries classed B, A, B
                    // give the classes [A, B], with A mapped to the second entry and B to the
                    // first and third.
                    TreeSet<String> classes = new TreeSet<>();
                    for (AudioEntry audioEntry : audios) {
                        // Every entry starts at status 3 (not playing), so stale statuses from an
                        // earlier load do not show.
                        audioEntry.setPlayStatus(3);
                        if (LanguageChangeUtils.isEnglish()) {
                            classes.add(audioEntry.getEnglishClass());
                        } else {
                            classes.add(audioEntry.getBackMusicClass());
                        }
                    }

                    for (String audioClass : classes) {
                        List<AudioEntry> newAudios = new ArrayList<>();
                        for (AudioEntry audioEntry : audios) {
                            audioEntry.setPlayStatus(3);
                            if (LanguageChangeUtils.isEnglish()) {
                                if (audioClass.equals(audioEntry.getEnglishClass())) {
                                    newAudios.add(audioEntry);
                                }
                            } else {
                                if (audioClass.equals(audioEntry.getBackMusicClass())) {
                                    newAudios.add(audioEntry);
                                }
                            }
                        }

                        // put replaces the list for a class seen in an earlier response. The map
                        // is not cleared, but only the classes of this response reach
                        // musicTypeList.
                        musicMap.put(audioClass, newAudios);
                    }
                    newAudioClasses.addAll(classes);

                }

                musicTypeList.clear();
                musicTypeList.addAll(newAudioClasses);

                // The tabs are rebuilt from the same ordered list as musicTypeList, which keeps
                // their indices aligned for changeData.
                tab.removeAllTabs();
                for (int i = 0; i < newAudioClasses.size(); i++) {
                    tab.addTab(tab.newTab().setText(newAudioClasses.get(i)));
                }


                mMusicTypeAdapter.setSelectedPosition(0);
                mMusicTypeAdapter.notifyDataSetChanged();

                musicList.clear();
                // An empty class list would make get(0) throw, so the lookup is skipped and null
                // goes to the size check.
                List<AudioEntry> newList = musicTypeList.isEmpty() ? null : musicMap.get(musicTypeList.get(0));
                if (GeneralUtils.isNotNullOrZeroSize(newList)) {
                    musicList.addAll(newList);
                }
                mMusicAdapter.notifyDataSetChanged();
            }

            // Retrofit also calls this when the request is cancelled, as onPause does, so the
            // error view then appears as well.
            @Override
            public void onFailure(Call<List<AudioEntry>> call, Throwable e) {
                e.printStackTrace();
                try {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    /**
     * Reuses the existing player after reset, or creates one. prepareAsync returns at once. Status
     * moves to 1 (playing) only in onPrepared, and the row stays at 4 (loading) until then.
     */
    private void playerMusic(String path, final int position) {
        if (GeneralUtils.isNull(mediaPlayer)) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    MyLog.i(TAG, "onPrepared");
                    // 1: playing
                    musicList.get(position).setPlayStatus(1);
                    lastPlayPosition = position;
                    mMusicAdapter.notifyDataSetChanged();
                    mediaPlayer.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // reset puts the player back to the idle state, so the next playerMusic can
                    // call setDataSource on it directly.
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

    //bgm
    public void downloadBGM(final String urlPath) {
        Log.d(TAG, "downloadBGM: " + urlPath);
        final OkHttpClient client = new OkHttpClient();//创建OkHttpClient对象
        Request request = new Request.Builder().url(urlPath)
                .get()
                .build();
        okhttp3.Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {//enqueue异步请求回调
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.d(TAG, "onFailure: " + e.getMessage());
                loadDialog.dismiss();
                refreshVideoData();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                Log.d(TAG, "onResponse: ssssss");
                InputStream inputStream = response.body().byteStream();
                try {
                    loadDialog.dismiss();
                    fileUtils.saveFile(inputStream);
                    // turnPage sets the result and finishes the activity, so it is posted to the
                    // UI thread instead of running on the callback thread.
                    runOnUiThread(() -> {
                        turnPage(urlPath, musicName, 0, null);
                        getFragmentManager().popBackStack();
                    });
                    MyLog.i(TAG, "onResponse: ");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "onResponse:ss " + e.getMessage());
                    refreshVideoData();
                }
            }
        });
    }

    /**
     * Clears the downloading mark on the last load row. It does not notify the adapter, so callers
     * that need the change shown must do that themselves.
     */
    private void refreshVideoData() {
        if (lastDownloadPosition != -1) {
            musicList.get(lastDownloadPosition).setDownLoad(false);
        }
    }

    /**
     * Cancels the call held in the field, and only if it has already been executed.
     */
    private void downLoadCancel() {
        if (GeneralUtils.isNotNull(call) && call.isExecuted()) {
            call.cancel();
        }
    }

    /**
     * A released MediaPlayer cannot be reused, so the field is nulled to make playerMusic create a
     * new one next time.
     */
    private void playCancel() {
        if (GeneralUtils.isNotNull(mediaPlayer)) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Leaving the screen resets both row positions and cancels the catalogue request, which also
     * triggers onFailure and its error view. It also releases the player and cancels any download
     * held in the call field.
     */
    @Override
    public void onPause() {
        super.onPause();
        lastPlayPosition = -1;
        lastDownloadPosition = -1;
        if (GeneralUtils.isNotNull(bgMusicCall)) {
            bgMusicCall.cancel();
        }
        playCancel();
        downLoadCancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
    }

    /**
     * Supplies this activity wherever the code needs an Activity or Context: adapters, dialogs,
     * toasts and the utility calls.
     */
    private Activity getActivity() {
        return this;
    }

    /**
     * The right-hand title button stops playback and returns the empty result that means no
     * background music.
     */
    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        playCancel();
        turnPage("", "", 0, "");
        getFragmentManager().popBackStack();
    }
}
