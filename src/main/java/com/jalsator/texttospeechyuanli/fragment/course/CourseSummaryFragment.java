/*
 * Shows a course overview plus a two-column grid of the teacher's works. The overview covers the
 * teacher's name and introduction, the course details with an optional image, and the teacher's
 * portrait. initData reads courseId and fires two independent requests. The course detail result
 * alone decides the empty or content state and fills the text and image views. The teacher works
 * fill the grid only when the list is non-empty. Either request failing switches the whole view to
 * the error state, and retry repeats only the detail request. Tapping a work opens
 * VideoPlayActivity with that work's video and author details.
 */
package com.jalsator.texttospeechyuanli.fragment.course;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kennyc.view.MultiStateView;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.VideoPlayActivity;
import com.jalsator.texttospeechyuanli.adapter.TeacherWorkAdapter;
import com.jalsator.texttospeechyuanli.entry.CourseDetailResp;
import com.jalsator.texttospeechyuanli.entry.CourseResp;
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
 * 课程概要
 */
public class CourseSummaryFragment extends BaseFragment {


    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_teacherIntro)
    TextView mTvTeacherIntro;
    @BindView(R.id.tv_courseDetailIntro)
    TextView mTvCourseDetailIntro;
    @BindView(R.id.iv_courseDetail)
    ImageView mIvCourseDetail;
    @BindView(R.id.rv_teacherWorks)
    RecyclerView mRvTeacherWorks;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    /**
     * Created on the first non-empty teacher-works response, together with mTeacherWorkList.
     */
    private TeacherWorkAdapter mTeacherWorkAdapter;

    private Unbinder unbinder;
    private Call<CourseDetailResp> createCourseDetailCall;
    private Call<CourseResp> createTeacherWorkCall;
    private int courseId;
    /**
     * Latest overview from the course detail response; setCourseSummaryView reads all its text and
     * image fields.
     */
    private CourseDetailResp.DataBean.OverviewBean mOverviewBean;
    private List<CourseResp.DataBean> mTeacherWorkList;
    private String TAG = "CourseSummaryFragment";

    /**
     * Only getCourseDetailData is repeated; the teacher works are not re-requested here.
     */
    @OnClick(R.id.again_load)
    void onAgainLoadClick() {
        showLoading();
        getCourseDetailData();
    }

    public static CourseSummaryFragment newInstance() {
        return new CourseSummaryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_summary, container, false);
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
        // Read before the requests that send it. newInstance supplies no arguments, so the caller
        // must set a Bundle with courseId.
        courseId = getArguments().getInt("courseId");
        initRecyclerView();
        getCourseDetailData();
        getTeacherWorkData();
    }

    /**
     * 初始化RecyclerView的相关配置
     */
    private void initRecyclerView() {
        //创建两列的布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        //设置每行的间距
        mRvTeacherWorks.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dip2px(getActivity(), 10), true));
        mRvTeacherWorks.setLayoutManager(gridLayoutManager);
        // Turns off nested scrolling so the grid hands scrolling to its parent instead of
        // scrolling independently.
        mRvTeacherWorks.setNestedScrollingEnabled(false);
        // Declares that adapter changes do not alter the RecyclerView's own size, letting it skip
        // a full relayout on notify.
        mRvTeacherWorks.setHasFixedSize(true);
    }

    /**
     * 获取网络加载的课程数据
     */
    public void getCourseDetailData() {
        // The fixed value 2 goes with courseId to the same detail endpoint the other course tabs
        // use.
        createCourseDetailCall = NetUtils.createService(ApiService.class, "http://admin.example").getCourseDetailData(courseId, 2);
        createCourseDetailCall.enqueue(new Callback<CourseDetailResp>() {
            @Override
            public void onResponse(Call<CourseDetailResp> call, Response<CourseDetailResp> response) {
                CourseDetailResp body = response.body();
                Log.i(TAG, "onResponse: " + body);
                // Here only the overview object is required; a missing body, data or overview
                // shows the empty state.
                if (GeneralUtils.isNull(body) || GeneralUtils.isNull(body.getData()) || GeneralUtils.isNull(body.getData().getOverviewBean())) {
                    emptyLoading();
                    return;
                }
                hideLoading();
                mOverviewBean = body.getData().getOverviewBean();
                setCourseSummaryView();

            }

            @Override
            public void onFailure(Call<CourseDetailResp> call, Throwable t) {
                errorLoading();
            }
        });

    }

    /**
     * 老师作品网络加载
     */
    public void getTeacherWorkData() {
        // Runs alongside the detail request; which of the two callbacks arrives first is not
        // fixed.
        createTeacherWorkCall = NetUtils.createService(ApiService.class, "http://admin.example").getTeacherWorkData(courseId);
        createTeacherWorkCall.enqueue(new Callback<CourseResp>() {
            @Override
            public void onResponse(Call<CourseResp> call, Response<CourseResp> response) {
                CourseResp body = response.body();
                // A missing or empty work list is ignored, leaving the grid and the view state as
                // they were.
                if (GeneralUtils.isNotNull(body) && GeneralUtils.isNotNullOrZeroSize(body.getData())) {
                    initTeacherWorkAdapter();
                    mTeacherWorkList.clear();
                    mTeacherWorkList.addAll(body.getData());
                    mTeacherWorkAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<CourseResp> call, Throwable t) {
                // A failure here also shows the error view, even if the overview has already
                // loaded.
                errorLoading();
            }
        });
    }

    /**
     * 初始化老师作品的adapter
     */
    private void initTeacherWorkAdapter() {
        if (mTeacherWorkAdapter == null) {
            mTeacherWorkList = new ArrayList<>();
            mTeacherWorkAdapter = new TeacherWorkAdapter(getContext(), mTeacherWorkList);
            // Each tap reads the work at that position and starts VideoPlayActivity with isTeacher
            // set true. It passes the work's video URL, author name, title and head image as
            // extras.
            mTeacherWorkAdapter.setOnItemClickListener((view, position) -> {
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                //标识是老师作品的视频
                intent.putExtra("isTeacher", true);
                intent.putExtra("videoUrl", mTeacherWorkList.get(position).getVideo());
                intent.putExtra("nickname", mTeacherWorkList.get(position).getUname());
                intent.putExtra("title", mTeacherWorkList.get(position).getTitle());
                intent.putExtra("headImgUrl", mTeacherWorkList.get(position).getHeadimg());
                startActivity(intent);
            });
            setAdapter(mTeacherWorkAdapter);
        }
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

    /**
     * 设置课程详细
     */
    public void setCourseSummaryView() {
        // Any exception while filling the views is logged at debug level, and the fields after the
        // failing one are skipped.
        try {
            mTvName.setText(mOverviewBean.getTeacherNickname());
            mTvCourseDetailIntro.setText(mOverviewBean.getDetails());
            mTvTeacherIntro.setText(mOverviewBean.getIntroduce());
            // Images load only for non-null, non-empty URLs; the portrait is cropped to a circle.
            if (GeneralUtils.isNotNullOrZeroLenght(mOverviewBean.getDetailsImg()))
                Glide.with(mIvCourseDetail.getContext()).load(mOverviewBean.getDetailsImg()).into(mIvCourseDetail);
            if (GeneralUtils.isNotNullOrZeroLenght(mOverviewBean.getHeadPortrait()))
                Glide.with(mImageView.getContext()).load(mOverviewBean.getHeadPortrait()).apply(new RequestOptions().circleCrop()).into(mImageView);
        } catch (Exception e) {
            Log.d(TAG, "setCourseSummaryView: " + e.getMessage());
        }

    }

    public void setAdapter(TeacherWorkAdapter mTeacherWorkAdapter) {
        mRvTeacherWorks.setAdapter(mTeacherWorkAdapter);
    }
}
