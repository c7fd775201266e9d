/*
 * Builds a course page. onCreate reads the intent extras, fills the header early for a discount,
 * sets up three tab fragments that each get courseId and isMyCourse, and starts the detail
 * request. The detail response always sets the title, and it sets the cover and price only when no
 * discount is shown. mPrice, written only by showCourse, is the amount later sent with the order.
 * Signing up checks the login, asks for a payment method, creates the order on the server and
 * hands the result to PayUtil, whose listener toasts the outcome. The directory fragment calls
 * back into onTypeClick to open the video player.
 */
package com.jalsator.texttospeechyuanli;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.jalsator.texttospeechyuanli.adapter.MyPagerAdapter;
import com.jalsator.texttospeechyuanli.entry.CourseDetailResp;
import com.jalsator.texttospeechyuanli.entry.PayNewResp;
import com.jalsator.texttospeechyuanli.entry.ToActivityListener;
import com.jalsator.texttospeechyuanli.fragment.course.CourseCommentFragment;
import com.jalsator.texttospeechyuanli.fragment.course.CourseDirectorFragment;
import com.jalsator.texttospeechyuanli.fragment.course.CourseSummaryFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginActivity;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.tsy.sdk.pay.utils.PayListener;
import com.tsy.sdk.pay.utils.PayUtil;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One course: cover, title and price over the summary, directory and comment tabs. Extras: courseId
 * (int), isMyCourse (owned, from MyCourseActivity), and for a discount banner isDiscounts with its
 * imgUrl and price (int), which are shown instead of the course's own. Signing up pays the shown price for the
 * course; a paid course is listed, with its chapters open, in MyCourseActivity.
 */
public class CourseDetailActivity extends AppCompatActivity implements ToActivityListener {
    /**
     * Read once from the intent in onCreate, and 0 when the extra is missing. It is used by the
     * fragment arguments, the detail request and the order JSON.
     */
    private int courseId;
    private boolean isDiscounts;
    /**
     * Null until the detail request succeeds, so onTypeClick checks it before adding the title and
     * teacher extras.
     */
    private CourseDetailResp.DataBean mCourse;
    private ImageView mIvCourse;
    private TextView mTvCourseTitle;
    private TextView mTvPrice;
    /**
     * Kept so onDestroy can cancel the detail request. onFailure then skips its toast because the
     * call reports isCanceled.
     */
    private Call<CourseDetailResp> mCall;
    /**
     * The price last passed to showCourse, and the one sent with the order. It is null until a
     * discount extra or the detail response supplies it.
     */
    private String mPrice;
    /**
     * One PayUtil serves both Alipay and WeChat. Its listener is set once in onCreate, before any
     * order can be paid.
     */
    private final PayUtil payUtil = new PayUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.course_detail_title);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        mIvCourse = findViewById(R.id.iv_course);
        mTvCourseTitle = findViewById(R.id.tv_courseTitle);
        mTvPrice = findViewById(R.id.tv_price);
        View signUp = findViewById(R.id.tv_signUp);
        // Owned courses hide the sign-up button, because there is nothing left to buy.
        signUp.setVisibility(getIntent().getBooleanExtra("isMyCourse", false) ? View.GONE : View.VISIBLE);
        signUp.setOnClickListener(v -> signUp());
        // Both callbacks only toast the text that PayUtil passes; fromServer is not used.
        payUtil.setPayListener(new PayListener() {
            @Override
            public void onSuccess(boolean fromServer, String message) {
                ToastUtil.makeText(CourseDetailActivity.this, message);
            }

            @Override
            public void onError(boolean fromServer, String errTips) {
                ToastUtil.makeText(CourseDetailActivity.this, errTips);
            }
        });

        // courseId must be read before initPager, because withArguments copies it into every
        // fragment's arguments.
        courseId = getIntent().getIntExtra("courseId", 0);
        isDiscounts = getIntent().getBooleanExtra("isDiscounts", false);
        // A discount fills the cover and price straight from the banner's extras. For example,
        // price 99 becomes the string "99" in the course_price text. The detail response later
        // skips both fields because isDiscounts is true.
        if (isDiscounts) {
            showCourse(getIntent().getStringExtra("imgUrl"), String.valueOf(getIntent().getIntExtra("price", 0)));
        }
        initPager();
        getCourseDetail();
    }

    private void initPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(withArguments(CourseSummaryFragment.newInstance()));
        CourseDirectorFragment director = CourseDirectorFragment.newInstance();
        // The directory fragment reports chapter clicks back here through onTypeClick.
        director.setToActivityListener(this);
        fragments.add(withArguments(director));
        fragments.add(withArguments(CourseCommentFragment.newInstance()));
        ViewPager viewPager = findViewById(R.id.viewPager);
        // The limit equals the page count, so all three tab fragments stay alive instead of being
        // destroyed and rebuilt while the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Tab titles come from course_detail_tabs and must follow the same order as the fragments
        // list.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments,
                getResources().getStringArray(R.array.course_detail_tabs)));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    /**
     * Every tab gets the same two arguments. isMyCourse defaults to false when the extra is
     * absent.
     */
    private Fragment withArguments(Fragment fragment) {
        Bundle arguments = new Bundle();
        arguments.putInt("courseId", courseId);
        arguments.putBoolean("isMyCourse", getIntent().getBooleanExtra("isMyCourse", false));
        fragment.setArguments(arguments);
        return fragment;
    }

    /** The course's own title, cover and price; typeid 2 also brings the teacher's overview. */
    private void getCourseDetail() {
        // The call is stored in mCall before enqueue so that onDestroy can cancel it while it is
        // still in flight.
        mCall = NetUtils.createService(ApiService.class, ApiService.TALENT_URL).getCourseDetailData(courseId, 2);
        mCall.enqueue(new Callback<CourseDetailResp>() {
            @Override
            public void onResponse(Call<CourseDetailResp> call, Response<CourseDetailResp> response) {
                CourseDetailResp body = response.body();
                // A missing body or missing data leaves the header as it was, and the user sees no
                // message.
                if (GeneralUtils.isNull(body) || GeneralUtils.isNull(body.getData())) {
                    return;
                }
                mCourse = body.getData();
                // The title always comes from this response, even for a discount; only the cover
                // and price are held back.
                mTvCourseTitle.setText(mCourse.getTitle());
                if (!isDiscounts) {
                    showCourse(mCourse.getImgurl(), mCourse.getPrice());
                }
            }

            @Override
            public void onFailure(Call<CourseDetailResp> call, Throwable t) {
                // A cancel from onDestroy also arrives here, and this check keeps it from toasting
                // on a closing screen.
                if (!call.isCanceled()) {
                    ToastUtil.makeText(CourseDetailActivity.this, "请求服务器出错啦~");
                }
            }
        });
    }

    private void showCourse(String imgUrl, String price) {
        // An empty or missing URL leaves the current cover in place, while the price below is
        // still updated.
        if (GeneralUtils.isNotNullOrZeroLenght(imgUrl)) {
            Glide.with(this).load(imgUrl).into(mIvCourse);
        }
        // course_price formats the price text. For a discount the text is the int extra turned
        // into a string; otherwise it is the server's string unchanged.
        mTvPrice.setText(getString(R.string.course_price, price));
        mPrice = price;
    }

    /** Signing up needs a login, then a payment method: Alipay or WeChat. */
    private void signUp() {
        // Without a login the user is sent to LoginActivity and must press sign up again after
        // returning.
        if (!GeneralUtils.isLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Item 0 is Alipay, so which == 0 chooses Alipay and the other item chooses WeChat.
        new AlertDialog.Builder(this).setTitle(R.string.please_select_pay)
                .setItems(new String[]{"支付宝", "微信"}, (dialog, which) -> createOrder(which == 0)).show();
    }

    /** Creates the course order at the shown price and hands it to the chosen payment. */
    private void createOrder(boolean ali) {
        // Keys and values are two parallel arrays (price with mPrice, courseid with courseId, and
        // so on), so both arrays must keep the same order.
        String json = GeneralUtils.getJson(new String[]{"price", "courseid", "UserName", "APPName"},
                new String[]{mPrice, String.valueOf(courseId), GeneralUtils.getUserName(this), GeneralUtils.getAppName()});
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiService api = NetUtils.createService(ApiService.class, ApiService.TALENT_URL);
        (ali ? api.createAliPayCourseOrder(body) : api.createWxPayCourseOrder(body)).enqueue(new Callback<PayNewResp>() {
            @Override
            public void onResponse(Call<PayNewResp> call, Response<PayNewResp> response) {
                PayNewResp order = response.body();
                // Only code 1 goes on to payment. Alipay receives the order's body string, and
                // WeChat receives the prepay id.
                if (order != null && order.getCode() == 1) {
                    if (ali) {
                        payUtil.AiPay(order.getBody(), CourseDetailActivity.this);
                    } else {
                        payUtil.doWeChatPay(order.getPrepayId(), CourseDetailActivity.this);
                    }
                } else if (order != null) {
                    ToastUtil.makeText(CourseDetailActivity.this, order.getMsg());
                }
            }

            @Override
            public void onFailure(Call<PayNewResp> call, Throwable t) {
                // This call is not stored or cancelled, so unlike the detail request it has no
                // isCanceled check.
                ToastUtil.makeText(CourseDetailActivity.this, "请求服务器出错啦~");
            }
        });
    }

    /** A directory chapter's play or audition button: plays its video. */
    @Override
    public void onTypeClick(String videoUrl) {
        // A missing or empty URL stops here with a toast, so the player is never opened without a
        // link.
        if (GeneralUtils.isNullOrZeroLenght(videoUrl)) {
            ToastUtil.makeText(this, "暂无视频");
            return;
        }
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("isTeacher", false);
        intent.putExtra("videoUrl", videoUrl);
        // The title and teacher extras are added only once the detail request has finished; before
        // that the player opens with the video alone.
        if (mCourse != null) {
            intent.putExtra("title", mCourse.getTitle());
            if (mCourse.getOverviewBean() != null) {
                intent.putExtra("nickname", mCourse.getOverviewBean().getTeacherNickname());
                intent.putExtra("headImgUrl", mCourse.getOverviewBean().getHeadPortrait());
            }
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mCall is assigned in onCreate through getCourseDetail, so it is set here. Cancelling it
        // triggers onFailure with isCanceled true.
        mCall.cancel();
    }
}
