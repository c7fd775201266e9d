/*
 * Shows the course screen: a title bar whose right-hand text opens the user's courses or the login
 * screen, a banner carousel, and a vertical list of courses. initViews sets up the list and starts
 * two independent requests. The course callback builds a new adapter around a fresh list, fills
 * it, and switches the multi-state view to content or empty, while the banner callback stores the
 * banner entries and builds the carousel from them. Taps on a course or a banner read from the
 * same list the view was built from, so positions map straight back to entries.
 */
package com.jalsator.texttospeechyuanli.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hjq.toast.ToastUtils;
import com.kennyc.view.MultiStateView;
import com.youth.banner.Banner;
import com.jalsator.texttospeechyuanli.CourseDetailActivity;
import com.jalsator.texttospeechyuanli.JoinUsActivity;
import com.jalsator.texttospeechyuanli.MyCourseActivity;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.SpacesItemDecoration;
import com.jalsator.texttospeechyuanli.adapter.CollegeAdapter;
import com.jalsator.texttospeechyuanli.entry.CourseBannerResp;
import com.jalsator.texttospeechyuanli.entry.CourseResp;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginActivity;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.view.BaseFragment;
import com.jalsator.texttospeechyuanli.view.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 课程Fragment
 *
 */
public class NewCourseFragment extends BaseFragment {

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.banner)
    Banner mBanner;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;

    @OnClick(R.id.tv_right)
    void onRightClick() {
        // Login state picks the target: MyCourseActivity when logged in, otherwise LoginActivity.
        if (GeneralUtils.isLogin(getContext())) {
            startActivity(new Intent(getActivity(), MyCourseActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Only the course request is kept, so onDestroy can cancel it; the banner request is not
     * stored.
     */
    private Call<CourseResp> courseCall;
    private CollegeAdapter mAdapter;
    /**
     * Backing list shared with the adapter; the item click listener reads course ids from it by
     * position.
     */
    private List<CourseResp.DataBean> mCourseList;

    /**
     * Stored so the banner click listener can map a tapped position back to its entry.
     */
    private List<CourseBannerResp.BannerBean> bannerList;

    private String TAG = "NewCourseFragment";

    /**
     * 创建这个片段的新实例，参数未使用。
     *
     * @return 一个新的NewCourseFragment实例。
     */
    public static NewCourseFragment newInstance(String param1, String param2) {
        return new NewCourseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    private Unbinder unbinder;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 对于这个片段填充布局
        view = inflater.inflate(R.layout.fragment_new_course, container, false);
        // Views are bound before the base onCreateView runs, so the bound fields are set whatever
        // that call does with them.
        unbinder = ButterKnife.bind(this, view);

        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initViews() {
        super.initViews();
        mLlBack.setVisibility(View.GONE);
        mTvTitle.setText("配音达人课程");
        mTvRight.setText(R.string.my_course);

        initRecyclerView();
        getCourseList();
        getCourseBanner();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Items are spaced 12 dp apart, passed to the decoration in pixels as converted by
        // DensityUtil.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 12.0F)));
        mRecyclerView.setLayoutManager(layoutManager);
    }

    // 初始化课程列表
    public void getCourseList() {
        // With no network the request is skipped and only a toast shows; the multi-state view
        // keeps whatever state it already had.
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtils.show("当前网络不可用");
            return;
        }

        ApiService apiService = NetUtils.createService(ApiService.class, "http://api.course.example/");
        courseCall = apiService.getCourseList();
        courseCall.enqueue(new Callback<CourseResp>() {
            @Override
            public void onResponse(Call<CourseResp> call, Response<CourseResp> response) {
                CourseResp resp = response.body();
                MyLog.i(TAG, "onResponse: " + resp);
                // A null body or an empty data list shows the empty state and leaves any existing
                // adapter untouched.
                if (GeneralUtils.isNull(resp) || GeneralUtils.isNullOrZeroSize(resp.getData())) {
                    emptyLoading();
                    return;
                }

                hideLoading();

                //初始化适配器
                initAdapter();

                // This must come after initAdapter, which replaces mCourseList with the new list
                // shared with the new adapter; filling the list earlier would put the data into
                // the old list, which the new adapter never sees.
                mCourseList.clear();
                mCourseList.addAll(resp.getData());

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<CourseResp> call, Throwable t) {
                // A failure is only logged; the multi-state view is not switched to an error or
                // empty state.
                t.printStackTrace();
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    private void initAdapter() {
        // Each call creates a fresh list and adapter, so a repeat load replaces the old rows
        // instead of adding to them.
        mCourseList = new ArrayList<>();
        mAdapter = new CollegeAdapter(getContext(), mCourseList);
        mAdapter.setOnItemClickListener((view, position) -> {
            Log.i(TAG, "initAdapter: ");
            Intent intent = new Intent(getContext(), CourseDetailActivity.class);
            // The course id is read by position from mCourseList, which matches the adapter's rows
            // because both use the same list.
            intent.putExtra("courseId", mCourseList.get(position).getId());
            startActivity(intent);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    // 初始化课程广告
    public void getCourseBanner() {
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtils.show("当前网络不可用");
            return;
        }
        ApiService apiService = NetUtils.createService(ApiService.class, "http://api.course.example/");
        Call<CourseBannerResp> call = apiService.getCourseBanner();
        call.enqueue(new Callback<CourseBannerResp>() {
            @Override
            public void onResponse(Call<CourseBannerResp> call, Response<CourseBannerResp> response) {
                CourseBannerResp resp = response.body();
                // A null body leaves the banner unchanged.
                if (GeneralUtils.isNull(resp)) {
                    return;
                }

                // Stored before setBannerView because that method and its click listener read this
                // field.
                bannerList = resp.getBanner();

                setBannerView();
            }

            @Override
            public void onFailure(Call<CourseBannerResp> call, Throwable t) {
                t.printStackTrace();
                ToastUtils.show("请求服务器出错啦~");
            }
        });
    }

    // 设置广告栏
    public void setBannerView() {
        // If the views were unbound before the banner response arrived, nothing is drawn.
        if (mBanner == null) {
            return;
        }

        // The banner is made visible and then configured; the loader, click listener, images and
        // 3000 ms delay are all set before start launches the carousel.
        mBanner.setVisibility(View.VISIBLE);

        // Image URLs are collected in bannerList order so that banner position n refers to
        // bannerList entry n in the click listener; for example, three entries give images at
        // positions 0, 1 and 2.
        List<String> imgList = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            imgList.add(bannerList.get(i).getFile_Path());
        }

        Log.d(TAG, "setBannerView: " + bannerList.toString());

        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());

        //设置banner点击监听
        mBanner.setOnBannerListener(position -> {
            // The remark text picks the target: "一元预定" opens the course detail with the discount
            // flag, image and price; "招募" opens JoinUsActivity with a fixed image URL; any other
            // remark does nothing.
            if ("一元预定".equals(bannerList.get(position).getRemark())) {
                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                intent.putExtra("courseId", bannerList.get(position).getCourseid());
                intent.putExtra("isDiscounts", true);
                intent.putExtra("imgUrl", bannerList.get(position).getImgurl());
                intent.putExtra("price", bannerList.get(position).getPrice());
                startActivity(intent);
            } else if ("招募".equals(bannerList.get(position).getRemark())) {
                Intent intent = new Intent(getContext(), JoinUsActivity.class);
                intent.putExtra("imgUrl", "http://img.course.example/peiyin/imgurl/21.png");
                startActivity(intent);
            }
        });

        //设置图片集合
        mBanner.setImages(imgList);

        //设置轮播时间
        mBanner.setDelayTime(3000);

        //开始调用的方法，启动轮播图
        mBanner.start();
    }

    // 展示加载
    public void showLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    // 隐藏加载
    public void hideLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    // 错误加载
    public void errorLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    // 空状态加载
    public void emptyLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are unbound here in onDestroy; the check covers a fragment whose view was never
        // created.
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
        // Cancelling stops the course callback. The banner call was never stored and can still
        // complete, in which case setBannerView returns at its null check on mBanner.
        if (courseCall != null) {
            courseCall.cancel();
        }
    }
}
