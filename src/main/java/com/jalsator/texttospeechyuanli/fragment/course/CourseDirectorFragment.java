/*
 * Shows a course's chapter directory and reports the chosen chapter's video URL to the hosting
 * activity. initData reads courseId and isMyCourse from the arguments, sets up a spaced vertical
 * list and requests the course detail. The callback stamps isMyCourse onto every directory entry,
 * switches the MultiStateView state and refills mDirectorList through a lazily created adapter.
 * Item clicks go through sendMessageToActivity to the ToActivityListener, which the host must set
 * with setToActivityListener. The retry button repeats the request after showing the loading
 * state.
 */
package com.jalsator.texttospeechyuanli.fragment.course;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.SpacesItemDecoration;
import com.jalsator.texttospeechyuanli.adapter.CourseDirectorAdapter;
import com.jalsator.texttospeechyuanli.entry.CourseDetailResp;
import com.jalsator.texttospeechyuanli.entry.ToActivityListener;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 课程目录
 */
public class CourseDirectorFragment extends BaseFragment {

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created with the adapter on the first non-empty response. Item clicks index into it, so
     * click positions match the last loaded directory.
     */
    private List<CourseDetailResp.DataBean.DirectorylistBean> mDirectorList;
    private CourseDirectorAdapter mAdapter;
    private Unbinder unbinder;
    private Call<CourseDetailResp> createCourseDetailCall;
    private int courseId;
    /**
     * Copied onto every directory item before display; getBoolean gives false when the argument is
     * absent.
     */
    private boolean isMyCourse;
    private String TAG = "CourseDirectorFragment";

    /**
     * Set by the host through setToActivityListener. It must be set before any item is clicked,
     * since sendMessageToActivity calls it directly.
     */
    private ToActivityListener toActivityListener;

    /**
     * Wired by the binding class to the retry view in the error layout.
     */
    @OnClick(R.id.again_load)
    void onAgainLoadClick() {
        showLoading();
        getCourseDetailData();
    }


    public static CourseDirectorFragment newInstance() {
        return new CourseDirectorFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_director, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initViews() {
        super.initViews();
        initData();

    }

    @Override
    public void initData() {
        initRecyclerView();
        // Requires an arguments Bundle, which newInstance does not supply; courseId defaults to 0
        // if the key is missing.
        courseId = getArguments().getInt("courseId");
        isMyCourse = getArguments().getBoolean("isMyCourse");
        getCourseDetailData();
    }

    /**
     * 初始化RecyclerView的相关配置
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        //设置每行的间距
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 10)));
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 创建adapter
     */
    private void initAdapter() {
        if (mAdapter == null) {
            mDirectorList = new ArrayList<>();
            mAdapter = new CourseDirectorAdapter(getContext(), mDirectorList);
            // The click reads the video URL at the clicked position in mDirectorList, logs it, and
            // forwards it to the activity.
            mAdapter.setOnItemClickListener((view, position) -> {
                String videourl = mDirectorList.get(position).getVideourl();
                Log.i(TAG, "initAdapter: "+videourl);
                sendMessageToActivity(videourl);
            });
            mRecyclerView.setAdapter(mAdapter);
        }
    }


    /**
     * 获取课程详细数据
     */
    public void getCourseDetailData() {
        // Same endpoint as the other course tabs, with the fixed value 1 as the second argument.
        createCourseDetailCall = NetUtils.createService(ApiService.class, "http://admin.example").getCourseDetailData(courseId, 1);
        createCourseDetailCall.enqueue(new Callback<CourseDetailResp>() {
            @Override
            public void onResponse(Call<CourseDetailResp> call, Response<CourseDetailResp> response) {
                CourseDetailResp body = response.body();
                // A null body, null data, or a null or empty directory list shows the empty state.
                if (GeneralUtils.isNull(body) || GeneralUtils.isNull(body.getData()) || GeneralUtils.isNullOrZeroSize(body.getData().getDirectoryList())) {
                    emptyLoading();
                    return;
                }
                // Each item is marked before it reaches the adapter, so item views bound after the
                // notify already see the flag.
                for (int i = 0; i < body.getData().getDirectoryList().size(); i++) {
                    body.getData().getDirectoryList().get(i).setMyCourse(isMyCourse);
                }
                hideLoading();
                initAdapter();
                // Clear then addAll replaces the previous results, so retrying does not duplicate
                // chapters.
                mDirectorList.clear();
                mDirectorList.addAll(body.getData().getDirectoryList());
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<CourseDetailResp> call, Throwable t) {
                errorLoading();
            }
        });
    }

    public void errorLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    public void showLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    public void hideLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    public void emptyLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 发送数据给Activity
     */
    public void sendMessageToActivity(String videoUrl) {
        // Passes the URL straight on; toActivityListener must already be set.
        toActivityListener.onTypeClick(videoUrl);
    }

    /**
     * 获取Activity通信对象
     *
     * @param listener
     */
    public void setToActivityListener(ToActivityListener listener) {
        this.toActivityListener = listener;
    }
}
