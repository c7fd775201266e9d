/*
 * Shows a list of voices fetched from a remote service, grouped by tone and filtered by five radio
 * tabs, and hands the chosen voice back to the previous screen. initData sets up the RecyclerView
 * over speakersList and starts requestDate. The network callback builds speakersMap, from tone to
 * voices, and then shows the default tone. Each tab click calls notifyData with the tab's text as
 * the map key. speakersList is the adapter's own backing list, so it is cleared and refilled in
 * place rather than replaced. Choosing an item posts a sticky SpeechInfoEvent and pops the back
 * stack.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.SpeakersAdapter;
import com.jalsator.texttospeechyuanli.entry.SpeechInfoEvent;
import com.jalsator.texttospeechyuanli.entry.VoiceInfoResp;
import com.jalsator.texttospeechyuanli.fragment.MakeFragment;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpeakersFragment extends BaseFragment {
    private static String TAG = SpeakersFragment.class.getSimpleName();
    /**
     * A single instance shared by the whole process and returned by getInstance, so every opening
     * of the screen reuses the same fragment object.
     */
    private static Fragment mSpeakersFragment;
    @BindView(R.id.more_list)
    RecyclerView moreRv;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.type_rg)
    RadioGroup typeRg;
    @BindView(R.id.again_load)
    Button againLoadBtn;
    @BindView(R.id.type1_btn)
    RadioButton type1Btn;
    @BindView(R.id.type2_btn)
    RadioButton type2Btn;
    @BindView(R.id.type3_btn)
    RadioButton type3Btn;
    @BindView(R.id.type4_btn)
    RadioButton type4Btn;
    @BindView(R.id.type5_btn)
    RadioButton type5Btn;
    private List<VoiceInfoResp> speakersList;
    private SpeakersAdapter mSpeakersAdapter;
    private Call<List<VoiceInfoResp>> voiceCall;
    private TreeMap<String, List<VoiceInfoResp>> speakersMap;
    private Unbinder unbinder;

    public SpeakersFragment() {
    }

    public static Fragment getInstance() {
        // Double-checked creation: the lock is taken only while no instance exists, and the second
        // check inside it stops two threads from each creating one.
        if (GeneralUtils.isNull(mSpeakersFragment)) {
            synchronized (MakeFragment.class) {
                if (GeneralUtils.isNull(mSpeakersFragment)) {
                    mSpeakersFragment = new SpeakersFragment();
                }
            }
        }
        return mSpeakersFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speakers, container, false);
        // Binding happens before the base onCreateView runs, so the view fields are already set by
        // the time it executes.
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @OnClick({R.id.ll_back, R.id.again_load
            , R.id.type1_btn, R.id.type2_btn
            , R.id.type3_btn, R.id.type4_btn
            , R.id.type5_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.again_load:
                // A retry is ignored while a request is still loading, so repeated taps do not
                // start overlapping calls.
                if (multiStateView.getViewState() != MultiStateView.VIEW_STATE_LOADING) {
                    requestDate();
                }
                break;
            case R.id.type1_btn: {
                // The tab's visible text is the lookup key, so each label must match a tone value
                // exactly as the service returns it. A label with no matching tone gives an empty
                // list.
                String type = type1Btn.getText().toString();
                notifyData(type);
            }
            break;
            case R.id.type2_btn: {
                String type = type2Btn.getText().toString();
                notifyData(type);
            }
            break;
            case R.id.type3_btn: {
                String type = type3Btn.getText().toString();
                notifyData(type);
            }
            break;
            case R.id.type4_btn: {
                String type = type4Btn.getText().toString();
                notifyData(type);
            }
            break;
            case R.id.type5_btn: {
                String type = type5Btn.getText().toString();
                notifyData(type);
            }
            break;
        }
    }

    /**
     * Replaces the adapter's contents with the voices of one tone. The list is cleared first, so
     * an unknown tone or a map that has not loaded yet leaves the list empty rather than showing
     * the previous tone.
     */
    public void notifyData(String type) {
        speakersList.clear();
        // the map is empty until the voice list has loaded
        List<VoiceInfoResp> voices = speakersMap == null ? null : speakersMap.get(type);
        if (voices != null) {
            speakersList.addAll(voices);
        }
        mSpeakersAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        super.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext() //初始化 LinearLayoutManager
                , LinearLayoutManager.VERTICAL  // 指定RecyclerView的布局方向 此处为 纵向
                , false);  // 是否翻转布局
        moreRv.setLayoutManager(linearLayoutManager);
        // This same list instance is handed to the adapter; notifyData mutates it in place, so the
        // adapter sees every change.
        speakersList = new ArrayList<>();
        mSpeakersAdapter = new SpeakersAdapter(getContext(), speakersList);
        moreRv.setAdapter(mSpeakersAdapter);

        requestDate();
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // Uses mSpeakersAdapter, so it must run after initData has created the adapter.
        mSpeakersAdapter.setOnItemChoiceClickListener(new SpeakersAdapter.OnItemChoiceListener() {
            @Override
            public void onClick(int position) {
                mSpeakersAdapter.notifyDataSetChanged();
                // position indexes speakersList, meaning the voices of the currently shown tone,
                // not the full response.
                VoiceInfoResp voice = speakersList.get(position);
                // A sticky post keeps the event for subscribers that register after it was sent.
                EventBus.getDefault().postSticky(new SpeechInfoEvent(voice));
                getFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Puts the check back on the first tab when the screen is left.
        type1Btn.setChecked(true);
    }

    private void requestDate() {
        // With no network the error state is shown and no request is sent; the retry button can
        // start the request again later.
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            return;
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
        // Each request creates a new service and a new call; voiceCall keeps only the latest one,
        // so onDestroy can cancel it.
        ApiService mService = NetUtils.createService(ApiService.class, "http://api.speech-service.example:8055/");
        voiceCall = mService.getVoiceAllList("SelectALL"
                , "1.3");
        voiceCall.enqueue(new Callback<List<VoiceInfoResp>>() {
            @Override
            public void onResponse(Call<List<VoiceInfoResp>> call, Response<List<VoiceInfoResp>> response) {
                final List<VoiceInfoResp> body = response.body();

                // A null or empty body shows the empty state and leaves speakersMap as it was.
                if (GeneralUtils.isNotNullOrZeroSize(body)) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    // Tones are first collected into a sorted set, and then each tone gets the
                    // list of its voices. Example: tones A, B, A give keys A and B, and A's list
                    // holds both A voices in response order. Voices whose type equals the excluded
                    // literal are skipped, so a tone made up only of those maps to an empty list.
                    TreeSet<String> typeSet = new TreeSet<>();
                    speakersMap = new TreeMap<>();
                    for (VoiceInfoResp voiceInfoResp : body) {
                        typeSet.add(voiceInfoResp.getTone());
                    }
                    for (String tone : typeSet) {
                        List<VoiceInfoResp> voices = new ArrayList<>();
                        for (VoiceInfoResp voiceInfoResp : body) {
                            if (tone.equals(voiceInfoResp.getTone()) && !"百度".equals(voiceInfoResp.getType())) {
                                voices.add(voiceInfoResp);
                            }
                        }
                        speakersMap.put(tone, voices);
                    }
                    // After every successful load the list shows this fixed default tone,
                    // whichever tab is checked.
                    notifyData("女声");
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }


            }

            @Override
            public void onFailure(Call<List<VoiceInfoResp>> call, Throwable t) {
                t.printStackTrace();
                // Any exception thrown while setting the error state is swallowed here.
                try {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                } catch (Exception e) {
                }
            }
        });
    }


    @Override
    public void setHeader() {
        title.setText("主播");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request if it is still running when the fragment is destroyed.
        if (voiceCall != null) {
            voiceCall.cancel();
        }
        // The null check covers the case where onCreateView never ran, so no binding was made.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
