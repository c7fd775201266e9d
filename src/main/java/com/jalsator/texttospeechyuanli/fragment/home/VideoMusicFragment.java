/*
 * Fetches a list of background-music entries from a web service, groups them by their class string
 * into a sorted map, and shows the class names in a five-column grid with the selected class's
 * entries in a vertical list. Tapping a row's play control streams that track through one shared
 * MediaPlayer as a preview. Tapping its load control looks for a cached file through MusicUtil and
 * downloads it with OkHttp if needed, then posts a sticky EventBus event describing the track and
 * pops this fragment. The class name from a sticky ClassEvent chooses which event type is posted,
 * and lastPlayPosition and lastDownloadPosition are row indexes into musicList.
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
import java.util.Set;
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

public class VideoMusicFragment extends BaseFragment implements ItemClickListener, MediaPlayer.OnCompletionListener {
    private static String TAG = VideoMusicFragment.class.getSimpleName();

    private List<String> musicTypeList;
    /**
     * Maps each class name to its entries; requestDate fills it, and each class click reads from
     * it.
     */
    private TreeMap<String, List<AudioEntry>> musicMap;

    /**
     * The same list object is handed to MusicAdapter, so it is cleared and refilled in place
     * rather than reassigned, which keeps the adapter showing the current class.
     */
    private List<AudioEntry> musicList;

    @BindView(R.id.type_rv)
    RecyclerView typeRv;

    @BindView(R.id.more_list)
    RecyclerView moreRv;

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    private MusicTypeAdapter mMusicTypeAdapter;
    private MusicAdapter mMusicAdapter;

    @BindView(R.id.again_load)
    Button againLoadBtn;

    private Dialog loadDialog;

    /**
     * Set by onItemLoadClickListener and read again by the download callback when a download
     * succeeds.
     */
    private String musicUrl;
    private String musicName;
    private String fileUrl;
    private int duration;

    /**
     * Stays null until a ClassEvent arrives; only the value "SettingFragment" changes which event
     * event() posts.
     */
    private String className = null;

    private MediaPlayer mediaPlayer;
    private MusicUtil fileUtils;

    /**
     * -1 means no row; otherwise an index into musicList, so both must be reset whenever musicList
     * is refilled.
     */
    private int lastPlayPosition = -1;
    private int lastDownloadPosition = -1;
    private Dialog loadMusicDialog;
    /**
     * The pending OkHttp download, kept so downLoadCancel and onDestroy can stop it.
     */
    private okhttp3.Call call;
    private Call<List<AudioEntry>> bgMusicCall;

    private Unbinder unbinder;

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

    @OnClick({R.id.ll_back, R.id.again_load})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.again_load:
                // A click while a request is still loading is ignored, so retries never queue a
                // second list request.
                if (multiStateView.getViewState() != MultiStateView.VIEW_STATE_LOADING) {
                    requestDate();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Being sticky, a ClassEvent posted before this subscriber receives it is still delivered; the
     * sticky copy is then removed so it is not handed out again.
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

    @Override
    public void initData() {
        super.initData();
        MyLog.i(TAG, "initData");

        // The map, lists and adapters must exist before requestDate, because its callback writes
        // into them.
        musicMap = new TreeMap<>();
        fileUtils = new MusicUtil();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        typeRv.addItemDecoration(new SpacesItemDecoration(8));
        typeRv.setLayoutManager(gridLayoutManager);

        musicTypeList = new ArrayList<>();
        mMusicTypeAdapter = new MusicTypeAdapter(getContext(), musicTypeList);
        typeRv.setAdapter(mMusicTypeAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        moreRv.setLayoutManager(linearLayoutManager);

        musicList = new ArrayList<>();
        mMusicAdapter = new MusicAdapter(getContext(), musicList, this);
        moreRv.setAdapter(mMusicAdapter);

        requestDate();

    }

    @Override
    public void initListeners() {
        // The old rows are about to be replaced, so the preview and any download started from them
        // are stopped first and both positions reset, because they index the old list.
        mMusicTypeAdapter.setOnItemClickListener(new MusicTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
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

                mMusicTypeAdapter.setSelectedPosition(index);
                mMusicTypeAdapter.notifyDataSetChanged();

                musicList.clear();
                List<AudioEntry> audioEntries = musicMap.get(musicTypeList.get(index));
                if (GeneralUtils.isNotNullOrZeroSize(audioEntries))
                    musicList.addAll(audioEntries);

                // The sentinel class appended by requestDate has no entries in the map; choosing
                // it stops playback, posts an event with empty values and 0 to clear the music,
                // and closes the page.
                if ("无音乐".equals(musicTypeList.get(index))) {
                    playCancel();

                    event("", "", 0, "");

                    getFragmentManager().popBackStack();
                }
                mMusicAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the error state with its retry button when there is no network; otherwise shows
     * loading and asks the service for the whole list, which the callback splits into classes.
     */
    private void requestDate() {
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            return;
        }

        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        bgMusicCall = NetUtils.createService(ApiService.class, "http://api.music.example:8055/").getBGMusic();

        bgMusicCall.enqueue(new Callback<List<AudioEntry>>() {
            @Override
            public void onResponse(Call<List<AudioEntry>> call, Response<List<AudioEntry>> response) {
                List<AudioEntry> audioEntryList = response.body();
                List<String> stringList = new ArrayList<>();

                // A null body (for example on an error status) and an empty list both take the
                // error branch.
                if (GeneralUtils.isNotNullOrZeroSize(audioEntryList)) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

                    // The TreeSet removes duplicate class names and sorts them, so the grid shows
                    // them in String order; entries classed "b", "a", "b" give keys ["a", "b"],
                    // with "a" mapping to one entry and "b" to two.
                    Set<String> classifyTreeSet = new TreeSet<>();
                    for (AudioEntry audioEntry : audioEntryList) {
                        // Status 3 is the value onItemPlayClickListener treats as not playing, so
                        // every entry starts idle.
                        audioEntry.setPlayStatus(3);
                        classifyTreeSet.add(audioEntry.getBackMusicClass());
                    }

                    for (String classify : classifyTreeSet) {
                        List<AudioEntry> tempMusicList = new ArrayList<>();
                        for (AudioEntry audioEntry : audioEntryList) {
                            audioEntry.setPlayStatus(3);
                            if (classify.equals(audioEntry.getBackMusicClass())) {
                                tempMusicList.add(audioEntry);
                            }
                        }
                        musicMap.put(classify, tempMusicList);
                    }
                    stringList.addAll(classifyTreeSet);
                } else {
                    // an error status or an empty list: the retry button shows
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
                // The sentinel is added even on error, so musicTypeList never empties and get(0)
                // below cannot fail; on error it is the only item and the map lookup returns null,
                // leaving musicList empty.
                stringList.add("无音乐");
                musicTypeList.clear();
                musicTypeList.addAll(stringList);

                // The first class is selected by default and its entries fill the list.
                mMusicTypeAdapter.setSelectedPosition(0);
                mMusicTypeAdapter.notifyDataSetChanged();

                musicList.clear();
                List<AudioEntry> audioEntries = musicMap.get(musicTypeList.get(0));
                if (GeneralUtils.isNotNullOrZeroSize(audioEntries))
                    musicList.addAll(audioEntries);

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

    /**
     * With className "SettingFragment" a SettingEvent is posted with empty strings and 0 for its
     * last three arguments; otherwise a MusicEvent tagged VIDEO_ADD_MUSIC_TYPE. Both are sticky,
     * so the receiving screen gets them after this fragment is popped.
     */
    private void event(String url, String name, int duration, String fileUrl) {
        if ("SettingFragment".equals(className)) {
            EventBus.getDefault().postSticky(new SettingEvent(url, name, duration, fileUrl, "", "", 0));
        } else {
            Log.i(TAG, "event: musicUrl= " + url + ", name= " + name + ", duration= " + duration + ", fileUrl= " + fileUrl);
            EventBus.getDefault().postSticky(new MusicEvent(url, name, duration, fileUrl, Constants.VIDEO_ADD_MUSIC_TYPE));
        }
    }

    @Override
    public void onItemLoadClickListener(int position) {
        // Only one row may show the downloading flag, so the previous one is cleared before this
        // one is set.
        loadDialog = DialogUIUtils.showLoading(getContext(), "正在准备音乐", true, false, false, false).show();

        if (lastDownloadPosition != -1)
            musicList.get(lastDownloadPosition).setDownLoad(false);

        musicList.get(position).setDownLoad(true);
        lastDownloadPosition = position;
        mMusicAdapter.notifyDataSetChanged();

        AudioEntry audioEntry = musicList.get(position);
        musicUrl = audioEntry.getNewBackMusicURL();
        musicName = audioEntry.getBackMusicName();
        duration = audioEntry.duration;

        // An entry with no URL ends in the text "null"; choosing it acts like choosing no music.
        if (!musicUrl.endsWith("null")) {
            MyLog.i(TAG, "onItemLoadClickListener: " + musicUrl);

            try {
                // The result is used as the path of a cached copy; a null or empty result sends
                // control to the download branch.
                String fileAbsolutePath = fileUtils.exists(musicUrl);

                Log.d(TAG, "onItemLoadClickListener: " + fileAbsolutePath);

                try {
                    long fileSize = FileUtil.getFileSize(new File(fileAbsolutePath));

                    // Cached files under 500 KB are treated as broken and removed
                    if (fileSize / 1024 < 500) {
                        FileUtil.delFile(fileAbsolutePath);
                        fileAbsolutePath = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (GeneralUtils.isNullOrZeroLenght(fileAbsolutePath)) {
                    // Without network the row's downloading flag is cleared again and the dialog
                    // closed.
                    if (!NetworkUtils.isNetworkEnabled(getActivity())) {
                        ToastUtil.makeText(getContext(), "请检查网络~");
                        loadDialog.dismiss();
                        refreshVideoData();
                        return;
                    }
                    downloadBGM(musicUrl);
                } else {

                    loadDialog.dismiss();

                    // A cached copy is posted at once with duration 0 and an empty file URL.
                    event(musicUrl, musicName, 0, "");

                    getFragmentManager().popBackStack();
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

    /**
     * Downloads the track asynchronously, saves it through MusicUtil, then posts the event and
     * leaves the page on the main thread. Failures show a toast and clear the row's downloading
     * flag.
     */
    public void downloadBGM(String musicUrl) {
        OkHttpClient okHttpClient = new OkHttpClient();

        Request request = new Request.Builder().url(musicUrl).get().build();

        call = okHttpClient.newCall(request);
        // OkHttp runs these callbacks on its own background thread; the screen is changed on the main thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A download stopped by downLoadCancel also reports failure; it returns here
                // silently, with no toast or UI change.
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
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // A non-2xx status goes through onFailure, so it is handled like a network error.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                InputStream inputStream = response.body().byteStream();
                try {
                    // saveFile consumes the body stream; if it throws, the same failure path runs.
                    fileUtils.saveFile(inputStream);
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }

                requireActivity().runOnUiThread(() -> {
                    try {
                        loadDialog.dismiss();

                        // Posts the values saved by onItemLoadClickListener, with duration 0 and a
                        // null file URL.
                        event(musicUrl, musicName, 0, null);

                        getFragmentManager().popBackStack();

                        MyLog.i(TAG, "onResponse: 下载音乐成功---  ");
                    } catch (Exception e) {
                        e.printStackTrace();
                        refreshVideoData();
                    }
                });
            }
        });
    }

    /**
     * Undoes the downloading flag on the row that started a failed or abandoned load.
     */
    private void refreshVideoData() {
        if (lastDownloadPosition != -1) {
            musicList.get(lastDownloadPosition).setDownLoad(false);
            mMusicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemPlayClickListener(int position, int flag) {

    }

    @Override
    public void onItemPlayClickListener(final int position) {
        playCancel();
        if (musicList.get(position).getPlayStatus() == 3) {
            if (lastPlayPosition != -1)
                musicList.get(lastPlayPosition).setPlayStatus(3);

            lastPlayPosition = position;
            musicList.get(position).setPlayStatus(4);

            // The entry's relative URL is joined to the streaming base; an entry without one
            // yields the text "null" after the base, which the check below skips, leaving the row
            // marked 4 with nothing playing.
            String musicURL = "http://api.music.example:8054/" + musicList.get(position).getNewBackMusicURL();

            if (GeneralUtils.isNotNullOrZeroLenght(musicURL) && !"http://api.music.example:8054/null".equals(musicURL)) {
                MyLog.i(TAG, "播放网络音乐" + musicURL);
                playerMusic(musicURL, position);
            }

        } else {
            musicList.get(position).setPlayStatus(3);
        }
        mMusicAdapter.notifyDataSetChanged();
    }

    private void playerMusic(String musicURL, final int position) {
        // Reuses the existing player after reset, or creates one after playCancel has nulled it.
        if (GeneralUtils.isNull(mediaPlayer)) {
            mediaPlayer = new MediaPlayer();
        } else
            mediaPlayer.reset();

        try {
            mediaPlayer.setDataSource(musicURL);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    MyLog.i(TAG, "onPrepared");
                    // Status 1 is set only once preparing finishes; until then the row stays at 4.
                    musicList.get(position).setPlayStatus(1);
                    lastPlayPosition = position;
                    mMusicAdapter.notifyDataSetChanged();
                    player.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // reset returns the player to its idle state so the next playerMusic call can
                    // reuse it.
                    mp.reset();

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

    @Override
    public void onCompletion(MediaPlayer mp) {
        MyLog.i(TAG, "onCompletion ");
    }

    @Override
    public void onItemReturnClickListener(String tag) {
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("背景音乐");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Nulling the field after release makes playerMusic build a new player next time.
     */
    private void playCancel() {
        if (GeneralUtils.isNotNull(mediaPlayer)) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void downLoadCancel() {
        // isExecuted is true once the call is enqueued, so only a started download is cancelled.
        if (GeneralUtils.isNotNull(call) && call.isExecuted()) {
            call.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        playCancel();
        lastPlayPosition = -1;
        lastDownloadPosition = -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A download goes on while the page is paused and stops here.
        downLoadCancel();

        if (GeneralUtils.isNotNull(mediaPlayer)) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Cancelling the list request keeps its callback from touching views after they are
        // unbound.
        if (GeneralUtils.isNotNull(bgMusicCall)) {
            bgMusicCall.cancel();
        }

        // Unbinding comes last, after every callback that uses the bound views has been cancelled.
        if (GeneralUtils.isNotNull(unbinder))
            unbinder.unbind();

    }


}
