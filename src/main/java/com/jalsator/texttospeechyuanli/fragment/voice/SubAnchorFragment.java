/*
 * Shows a two-column grid of voice anchors of one tone, chosen from a shared list passed in
 * through the arguments. newInstance stores the tone and the full list in a Bundle. After the view
 * is bound, initView filters that list and hands the result to AnchorAdapter. Tapping an item
 * passes a callback to BindingPhoneActivity.check; that callback posts the chosen voice as a
 * sticky AnchorEntry and adds AnchorDetailFragment, whose sticky subscriber reads that event.
 */
package com.jalsator.texttospeechyuanli.fragment.voice;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.SpacesItemDecoration;
import com.jalsator.texttospeechyuanli.adapter.AnchorAdapter;
import com.jalsator.texttospeechyuanli.entry.AnchorEntry;
import com.jalsator.texttospeechyuanli.entry.VoiceInfoResp;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.tool.sms.BindingPhoneActivity;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.blankj.utilcode.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubAnchorFragment extends Fragment {

    private static final String TAG = SubAnchorFragment.class.getSimpleName();

    @BindView(R.id.anchor_rv)
    RecyclerView anchorRv;

    private AnchorAdapter mAnchorAdapter;
    /**
     * The filtered subset the adapter displays; click positions index into this list, not into the
     * argument list.
     */
    private List<VoiceInfoResp> voiceInfoList;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_anchor_sub, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound anchorRv, which initView needs.
        initView();
    }

    /**
     * The list passed in must actually be an ArrayList, because it is cast to one for
     * putParcelableArrayList; any other List implementation fails with a ClassCastException.
     */
    public static Fragment newInstance(String anchorType, List<VoiceInfoResp> data) {
        Bundle args = new Bundle();
        args.putString("anchorType", anchorType);
        args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) data);
        SubAnchorFragment fragment = new SubAnchorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        anchorRv.setLayoutManager(manager);
        anchorRv.setHasFixedSize(true);
        anchorRv.addItemDecoration(new SpacesItemDecoration(10));
        Bundle arguments = getArguments();
        ArrayList<VoiceInfoResp> data = arguments.getParcelableArrayList("data");
        voiceInfoList = new ArrayList<>();
        // An item is kept only when its tone equals anchorType and its type differs from one
        // excluded value. For example, with anchorType "A" and items of tone A, A and B, where one
        // of the A items has the excluded type, one item remains.
        for (int i = 0; i < data.size(); i++) {
            if (arguments.get("anchorType").equals(data.get(i).getTone()) && !"百度".equals(data.get(i).getType()))
                voiceInfoList.add(data.get(i));
        }
        Log.d(TAG, "onResponse: " + GsonUtils.toJson(voiceInfoList));
        MyLog.i(TAG, "initView: " + arguments.get("anchorType") + ", " + voiceInfoList.size());
        mAnchorAdapter = new AnchorAdapter(getContext(), voiceInfoList);
        anchorRv.setAdapter(mAnchorAdapter);
        mAnchorAdapter.notifyDataSetChanged();
        mAnchorAdapter.setItemClickListener(new AnchorAdapter.OnItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The sticky post happens inside the callback, so the AnchorEntry is already
                // waiting when the newly added detail fragment subscribes.
                BindingPhoneActivity.check(getActivity(), () -> {
                    EventBus.getDefault().postSticky(new AnchorEntry(voiceInfoList.get(position)));
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.main_fragment_layout, new AnchorDetailFragment())
                            .addToBackStack(null)
                            .commit();
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (GeneralUtils.isNotNull(unbinder))
            unbinder.unbind();
    }
}
