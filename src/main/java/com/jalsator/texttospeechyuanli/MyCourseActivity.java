/*
 * Requests the user's course list by user name, then either shows it through CollegeAdapter or
 * puts a message in tv_empty. The request is kept in mCall so onDestroy can cancel it. Tapping a
 * course opens the detail screen with its id and isMyCourse set to true.
 */
package com.jalsator.texttospeechyuanli;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.adapter.CollegeAdapter;
import com.jalsator.texttospeechyuanli.entry.CourseResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The courses the logged-in user has bought. A course opens CourseDetailActivity as owned, so all
 * its chapters play.
 */
public class MyCourseActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    /**
     * Assigned in onCreate, so onDestroy always has a call to cancel.
     */
    private Call<CourseResp> mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.my_course);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        mTvEmpty = findViewById(R.id.tv_empty);
        mRecyclerView = findViewById(R.id.recyclerView);
        // dip2px turns 12 dp into pixels, the unit SpacesItemDecoration puts on every side of each
        // item.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(this, 12.0F)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getMyCourseList();
    }

    private void getMyCourseList() {
        mCall = NetUtils.createService(ApiService.class, ApiService.TALENT_URL).getMyCourseList(GeneralUtils.getUserName(this));
        mCall.enqueue(new Callback<CourseResp>() {
            @Override
            public void onResponse(Call<CourseResp> call, Response<CourseResp> response) {
                CourseResp resp = response.body();
                // A missing body and an empty list show the same message, and the list is then
                // left without an adapter.
                if (GeneralUtils.isNull(resp) || GeneralUtils.isNullOrZeroSize(resp.getData())) {
                    showEmpty(R.string.my_course_empty);
                    return;
                }
                List<CourseResp.DataBean> courses = resp.getData();
                CollegeAdapter adapter = new CollegeAdapter(MyCourseActivity.this, courses);
                // The listener captures this response's list, so position indexes the same list
                // that the adapter shows.
                adapter.setOnItemClickListener((view, position) -> {
                    Intent intent = new Intent(MyCourseActivity.this, CourseDetailActivity.class);
                    intent.putExtra("courseId", courses.get(position).getId());
                    // isMyCourse hides sign-up on the detail screen and is passed on to its tab
                    // fragments.
                    intent.putExtra("isMyCourse", true);
                    startActivity(intent);
                });
                mRecyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<CourseResp> call, Throwable t) {
                // A cancel from onDestroy also arrives here and is skipped, so no text is set on a
                // closing screen.
                if (!call.isCanceled()) {
                    showEmpty(R.string.my_course_error);
                }
            }
        });
    }

    private void showEmpty(int textId) {
        // Only the message is made visible; the list itself is not hidden.
        mTvEmpty.setText(textId);
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCall.cancel();
    }
}
