/*
 * Shows the user's latest feedback reply and lets them submit new feedback. On view creation the
 * fragment binds its views, then asynchronously fetches feedback results for the stored username
 * and writes the first entry's reply, or a hint, into feedbackResultTv. A submit click checks the
 * text and connectivity, then posts it. A record click hides this fragment and stacks
 * FeedbackRecordFragment over it. Both calls are kept in fields so onDestroy can cancel them, and
 * the callbacks use that cancellation, plus the unbinding that nulls the views, to avoid writing
 * to a destroyed screen.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.LoginResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.feedback_record_tv)
    TextView recordTv;
    @BindView(R.id.input_feedback)
    EditText feedbackEdit;
    @BindView(R.id.ll_back)
    LinearLayout backLayout;
    @BindView(R.id.feedback_result_tv)
    TextView feedbackResultTv;
    private Unbinder unbinder;
    private String TAG = FeedbackFragment.class.getSimpleName();
    /**
     * Held so onDestroy can cancel the submit request if it is still pending.
     */
    private Call<LoginResp> feedbackCall;
    /**
     * Filled from shared preferences in initData; it is an empty string when nothing is stored.
     */
    private String username;
    private List<LoginResp> feedbackContentResp;
    /**
     * Held so onDestroy can cancel the fetch; after that, its callbacks see isCanceled and return
     * early.
     */
    private Call<List<LoginResp>> feedbackResultCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        // Binding runs before the base call and the request, so the @BindView fields, including
        // the feedbackResultTv the callbacks write to, are set first.
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        requestFeedbackResult();
        return view;
    }

    /**
     * Asynchronous: the result arrives in a callback that may run after the fragment's views were
     * unbound.
     */
    private void requestFeedbackResult() {
        feedbackResultCall = NetUtils.createService(ApiService.class, "http://api.service.example:8055/")
                .getFeedbackResult(username);
        feedbackResultCall.enqueue(new Callback<List<LoginResp>>() {
            @Override
            public void onResponse(Call<List<LoginResp>> call, Response<List<LoginResp>> response) {
                // unbind nulls feedbackResultTv and onDestroy cancels the call, so either
                // condition means the screen is gone and nothing may be written.
                if (call.isCanceled() || feedbackResultTv == null) {
                    return;
                }
                feedbackContentResp = response.body();
                // Only the first element is read; a null or empty body leaves the text view
                // unchanged rather than showing the hint.
                if (GeneralUtils.isNotNullOrZeroSize(feedbackContentResp)) {
                    String resultContent = feedbackContentResp.get(0).getResultContent();
                    if (GeneralUtils.isNotNullOrZeroLenght(resultContent)) {
                        feedbackResultTv.setText(resultContent);
                    } else {
                        // An entry whose reply is empty falls back to the hint string.
                        feedbackResultTv.setText(getResources().getString(R.string.feedback_result_hint));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<LoginResp>> call, Throwable t) {
                MyLog.i(TAG, t.getMessage());
                if (call.isCanceled() || feedbackResultTv == null) {
                    return;
                }
                // A network or parse failure shows the same hint as an empty reply.
                feedbackResultTv.setText(getResources().getString(R.string.feedback_result_hint));
            }
        });
    }

    @OnClick({R.id.feedback_record_tv, R.id.ll_back, R.id.submit_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.submit_btn:
                String feedbackContent = feedbackEdit.getText().toString();
                // Empty input only shows a toast; nothing is sent.
                if (GeneralUtils.isNullOrZeroLenght(feedbackContent)) {
                    ToastUtil.makeText(getContext(), getString(R.string.please_input_feedback_content));
                } else {
                    if (NetworkUtils.isNetworkEnabled(getActivity())) {
                        // The sent text is the input, a dash, then the app name and version name
                        // joined with no separator. For example, input "bad audio" becomes "bad
                        // audio-" followed by the app name and version. The username and the
                        // literal "Android" go as separate arguments.
                        feedbackCall = NetUtils.createService(ApiService.class, "http://api.service.example:8055/")
                                .feedback(feedbackContent + "-" + getResources().getString(R.string.app_name) +
                                                GeneralUtils.getVersionName(getActivity()),
                                        username, "Android");
                        feedbackCall.enqueue(new Callback<LoginResp>() {
                            @Override
                            public void onResponse(Call<LoginResp> call, Response<LoginResp> response) {

                                // Any successful HTTP status counts as accepted, whatever the body
                                // holds; success also closes this screen.
                                ToastUtil.makeText(getContext(), getString(response.isSuccessful()
                                        ? R.string.feedback_success : R.string.feedback_error));
                                if (response.isSuccessful()) {
                                    getFragmentManager().popBackStack();
                                }
                            }

                            @Override
                            public void onFailure(Call<LoginResp> call, Throwable t) {
                                MyLog.i(TAG, t.getMessage());
                                // A cancel from onDestroy lands here and is ignored; any other
                                // failure shows an error toast and still closes the screen.
                                if (call.isCanceled()) {
                                    return;
                                }
                                ToastUtil.makeText(getContext(), getString(R.string.feedback_error));
                                getFragmentManager().popBackStack();
                            }
                        });

                    } else {
                        ToastUtil.makeText(getContext(), getString(R.string.network_error));
                    }
                }
                break;
            case R.id.feedback_record_tv:
                // hide plus add, rather than replace, keeps this fragment's view and typed text,
                // so popping the record screen shows it again unchanged.
                if (getFragmentManager() != null) {
                    getFragmentManager()
                            .beginTransaction()
                            .hide(this)
                            .add(R.id.main_fragment_layout, new FeedbackRecordFragment())
                            .addToBackStack(null).commit();
                }
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData() {
        super.initData();
        // Uses the same preference file and key that FeedbackRecordFragment reads.
        username = new BaseSharedPreference(getContext(), "username").getString("username", "");
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText(R.string.feedback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the typed text before the calls are cancelled and the views unbound.
        feedbackEdit.setText(null);
        // Cancelling makes any late callback see isCanceled and return early.
        if (feedbackCall != null) {
            feedbackCall.cancel();
        }
        if (feedbackResultCall != null) {
            feedbackResultCall.cancel();
        }
        // Unbinding nulls the view fields that the result callbacks check.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
