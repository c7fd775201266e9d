/*
 * Shows a course's comments in a vertical list. initData reads the course id from the fragment
 * arguments, sets up the list with bottom spacing and starts an asynchronous Retrofit request for
 * the course detail. The response callback picks out the comment list and switches the
 * MultiStateView to empty, content or error. On the first data it creates the adapter, and on
 * every successful load it refills mCommentList in place. The error view's retry button calls
 * onAgainLoadClick, which shows the loading state and repeats the same request.
 */
package com.jalsator.texttospeechyuanli.fragment.course;

import android.os.Bundle;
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
import com.jalsator.texttospeechyuanli.SpacesItemDecorationBottom;
import com.jalsator.texttospeechyuanli.adapter.CourseCommentAdapter;
import com.jalsator.texttospeechyuanli.entry.CourseDetailResp;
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

public class CourseCommentFragment extends BaseFragment {

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private CourseCommentAdapter mAdapter;
    /**
     * Null until the first response that has comments. It is created together with mAdapter and
     * handed to it, then cleared and refilled on each successful load.
     */
    private List<CourseDetailResp.DataBean.CommentBean> mCommentList;
    private Unbinder unbinder;
    /**
     * Holds the most recent request; each load replaces it with a freshly built call.
     */
    private Call<CourseDetailResp> createCourseDetailCall;
    /**
     * Read from the arguments in initData; Bundle.getInt gives 0 when the key is absent.
     */
    private int courseId;

    /**
     * The binding class wires this to the retry view. It switches to the loading state before
     * refetching, so the error view is replaced while the request runs.
     */
    @OnClick(R.id.again_load)
    void onAgainLoadClick(){
        showLoading();
        getCourseDetailData();
    }

    /**
     * Sets no arguments, so the caller must attach a Bundle with "courseId" before initData runs,
     * because initData reads it through getArguments().
     */
    public static CourseCommentFragment newInstance(){
        return new CourseCommentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound right after inflation, so the annotated fields are set before the
        // superclass's onCreateView runs.
        View view = inflater.inflate(R.layout.fragment_course_comment,container,false);
        unbinder = ButterKnife.bind(this,view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initViews() {
        super.initViews();
        initData();
    }

    public void setData(Object data) {

    }

    @Override
    public void initData() {
        initRecyclerView();
        courseId = getArguments().getInt("courseId");
        getCourseDetailData();
    }

    /**
     * 初始化RecyclerView的相关配置
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        //设置每行的间距
        mRecyclerView.addItemDecoration(new SpacesItemDecorationBottom(DensityUtil.dip2px(getActivity(),15)));
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 获取课程详细数据
     */
    public void getCourseDetailData(){
        // Builds the service and the call anew on each load, sending courseId with the fixed value
        // 3. The sibling course fragments send 1 and 2 to the same endpoint.
        createCourseDetailCall = NetUtils.createService(ApiService.class, "http://admin.example").getCourseDetailData(courseId,3);
        createCourseDetailCall.enqueue(new Callback<CourseDetailResp>() {
            @Override
            public void onResponse(Call<CourseDetailResp> call, Response<CourseDetailResp> response) {
                CourseDetailResp body = response.body();
                // Any missing level shows the empty state instead of content: no body (Retrofit
                // gives null for unsuccessful HTTP responses), no data, or a null or empty comment
                // list.
                if (GeneralUtils.isNull(body) || GeneralUtils.isNull(body.getData()) || GeneralUtils.isNullOrZeroSize(body.getData().getCommentList())){
                    emptyLoading();
                    return;
                }
                hideLoading();
                initAdapter();
                // Clearing first keeps a retry from appending the same comments twice; the adapter
                // is then notified of the whole refilled list.
                mCommentList.clear();
                mCommentList.addAll(body.getData().getCommentList());
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<CourseDetailResp> call, Throwable t) {
                // Network or conversion failures land here and show the error view, whose retry
                // button leads back to onAgainLoadClick.
                errorLoading();
            }
        });
    }

    /**
     * 创建adapter
     */
    private void initAdapter() {
        // Only the first successful load creates the list and the adapter and attaches them to the
        // RecyclerView; later loads reuse both.
        if (mAdapter == null){
            mCommentList = new ArrayList<>();
            mAdapter = new CourseCommentAdapter(getActivity(),mCommentList);
            setAdapter(mAdapter);
        }
    }

    public void setAdapter(CourseCommentAdapter mAdapter) {
        mRecyclerView.setAdapter(mAdapter);
    }



    public void errorLoading(){
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    public void showLoading(){
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    public void hideLoading(){
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    public void emptyLoading(){
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }
}
