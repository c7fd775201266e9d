/*
 * Shows the home tools tab: tappable cards that open the voice, video and picture-to-video tools
 * and the saved works lists, plus labels with the number of saved files in each work folder.
 * ButterKnife wires the views and click handlers in onCreateView and releases them in
 * onDestroyView, and onResume reads the counts again so they stay current after returning from
 * another screen. Most card taps hand their navigation to RxPermissionsUtils.file as a callback.
 * The text-to-speech card first shows a popup to pick short or long speech, and the long-speech
 * card checks login instead.
 */
package com.jalsator.texttospeechyuanli.fragment.newhome;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalsator.texttospeechyuanli.MainActivity;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.activity.LongSpeechListActivity;
import com.jalsator.texttospeechyuanli.activity.TtsActivity;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.WorkEntry;
import com.jalsator.texttospeechyuanli.fragment.home.ChoiceImageFragment;
import com.jalsator.texttospeechyuanli.fragment.home.ChoiceVideoFragment;
import com.jalsator.texttospeechyuanli.fragment.humanDub.HumanVoiceActivity;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginActivity;
import com.jalsator.texttospeechyuanli.fragment.mine.WorkActivity;
import com.jalsator.texttospeechyuanli.popup.AnchorSetPopup;
import com.jalsator.texttospeechyuanli.tool.sms.BindingPhoneActivity;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.LanguageChangeUtils;
import com.jalsator.texttospeechyuanli.util.RxPermissionsUtils;
import com.jalsator.texttospeechyuanli.view.NewBaseFragment;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;

public class HomeChildToolsFragment extends NewBaseFragment {
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tv_video_num)
    TextView tvVideoNum;
    @BindView(R.id.tv_voice_num)
    TextView tvVoiceNum;
    @BindView(R.id.tv_pic_to_video_num)
    TextView tvPicToVideoNum;
    @BindView(R.id.guideline2)
    Guideline guideline2;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.shapeLinearLayout)
    LinearLayout shapeLinearLayout;
//    转语音
    @BindView(R.id.textView10)
    TextView textView10;
    @BindView(R.id.shapeLinearLayout2)
    ConstraintLayout shapeLinearLayout2;
//    视频编辑
    @BindView(R.id.textView13)
    TextView textView13;
    @BindView(R.id.cons_video_edit)
    ConstraintLayout consVideoEdit;
//    图片转视频
    @BindView(R.id.textView14)
    TextView textView14;
    @BindView(R.id.cons_pic_to_video)
    ConstraintLayout consPicToVideo;
//    语音作品
    @BindView(R.id.textView11)
    TextView textView11;
    @BindView(R.id.textView12)
    TextView textView12;
    @BindView(R.id.cons_voice)
    ConstraintLayout consVoice;
//    超长语音
    @BindView(R.id.textView16)
    TextView textView16;
    @BindView(R.id.tv_long_voice_num)
    TextView tvLongVoiceNum;
    @BindView(R.id.cons_long_voice)
    ConstraintLayout consLongVoice;
//   视频作品
    @BindView(R.id.textView15)
    TextView textView15;
    @BindView(R.id.cons_video_num)
    ConstraintLayout consVideoNum;
//    图片转视频作品
    @BindView(R.id.textView17)
    TextView textView17;
    @BindView(R.id.cons_pic_to_video_num)
    ConstraintLayout consPicToVideoNum;
    /**
     * Holds the binding returned by ButterKnife.bind; onDestroyView calls unbind on it, so it must
     * be set before the view is destroyed.
     */
    Unbinder unbinder;

    /**
     * Speech length sent to TtsActivity as the "voiceType" extra; the popup's radio buttons switch
     * it between 短语音 and 长语音, and showTtsHintPop resets it each time the popup opens.
     */
    private String voiceType = "短语音";//语音类型
    @Override
    public void initViews() {
        LanguageChangeUtils.setToolBanner(linearLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_child_tools;
    }

    @Override
    public void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the root returned by the base class, so every bound id must exist in that view;
        // a missing required id throws at bind time rather than on first use.
        unbinder = ButterKnife.bind(this,viewRoot);
        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields and removes the click listeners so the destroyed view is
        // not kept; a second call on the same binding throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than in initData updates the counts every time the tab resumes,
        // for example after a new work was saved in another activity.
        getFileNum();
    }
    //获取文件数量
    private void getFileNum() {
        // Each label wraps the file count of one work folder in parentheses, so a count of 3 shows
        // as (3).
        tvVoiceNum.setText(MessageFormat.format("({0})",FileUtil.getFileNum(Constants.WORK_PATH)));
        tvVideoNum.setText(MessageFormat.format("({0})",FileUtil.getFileNum(Constants.WORK_VIDEO_PATH1)));
        tvPicToVideoNum.setText(MessageFormat.format("({0})",FileUtil.getFileNum(Constants.WORK_VIDEO_PATH2)));
    }

    @OnClick(R.id.linearLayout)
    public void onLinearLayoutClicked() {
        // The banner and the first card both open HumanVoiceActivity, started from the callback
        // passed to RxPermissionsUtils.file.
        RxPermissionsUtils.file(getActivity(), () -> startActivity(new Intent(getActivity(), HumanVoiceActivity.class)));
    }

    @OnClick(R.id.shapeLinearLayout)
    public void onShapeLinearLayoutClicked() {
        RxPermissionsUtils.file(getActivity(), () -> startActivity(new Intent(getActivity(), HumanVoiceActivity.class)));
    }

    /**
     * 转语音
     */
    @OnClick(R.id.shapeLinearLayout2)
    public void onShapeLinearLayout2Clicked() {
        showTtsHintPop();
    }
    @OnClick(R.id.cons_video_edit)
    public void onTvVideoEditClicked() {
        // Hides the home fragment instead of replacing it and adds the picker on the back stack,
        // so Back pops the picker and shows home again; the cast requires the host activity to be
        // MainActivity.
        RxPermissionsUtils.file(getActivity(), () -> requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .hide(((MainActivity) requireActivity()).homeFragment)
                    .add(R.id.main_fragment_layout,new ChoiceVideoFragment())
                .addToBackStack(null)
                    .commit());
    }
    //短文本转语音时选择短语音还是长语音的弹窗
    public void showTtsHintPop(){
        // Resetting here makes every popup start from short speech instead of the last choice
        // made.
        voiceType = "短语音";
        View view = View.inflate(getActivity(), R.layout.dialog_tts_hint, null);
        // The popup is focusable, and the transparent background set next lets touches outside it
        // dismiss it.
        PopupWindow popWnd = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWnd.setBackgroundDrawable(new ColorDrawable(0));
        popWnd.setContentView(view);
        RadioButton rb_short = view.findViewById(R.id.rb_short);
        RadioButton rb_long = view.findViewById(R.id.rb_long);

        // Confirm goes through BindingPhoneActivity.check, whose callback opens TtsActivity with
        // the current voiceType and then closes the popup.
        view.findViewById(R.id.btn_confirm)
                .setOnClickListener(v-> BindingPhoneActivity.check(getActivity(),()->{
                    Intent intent = new Intent(getActivity(), TtsActivity.class);
                    intent.putExtra("voiceType",voiceType);
                    startActivity(intent);
                    popWnd.dismiss();
                }));
        // Each button sets both checked states by hand so exactly one stays selected and it always
        // matches voiceType.
        rb_short.setOnClickListener(v-> {
            voiceType = "短语音";
            rb_short.setChecked(true);
            rb_long.setChecked(false);
        });
        rb_long.setOnClickListener(v-> {
            voiceType = "长语音";
            rb_short.setChecked(false);
            rb_long.setChecked(true);
        });
        // The window is dimmed to half brightness before showing, and the dismiss listener
        // restores full brightness however the popup closes.
        popWnd.setOnDismissListener(()-> AnchorSetPopup.setBackGroundLevel(requireContext(),1.0f));
        AnchorSetPopup.setBackGroundLevel(requireContext(),0.5f);
        popWnd.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
    @OnClick(R.id.cons_pic_to_video)
    public void onConsPicToVideoClicked() {
        // Same hide, add and back-stack flow as the video editor card, but it opens the image
        // picker.
        RxPermissionsUtils.file(getActivity(), () -> requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .hide(((MainActivity) requireActivity()).homeFragment)
                    .add(R.id.main_fragment_layout, new ChoiceImageFragment())
                .addToBackStack(null)
                    .commit());
    }
    /**
     * 语音作品
     */
    @OnClick(R.id.cons_voice)
    public void onConsVoiceClicked() {
        RxPermissionsUtils.file(getActivity(), () -> {
            // The WorkEntry label is posted sticky after startActivity so WorkActivity, created
            // later, still receives it when it subscribes; the three work cards differ only in
            // this label.
            startActivity(new Intent(getActivity(), WorkActivity.class));
            EventBus.getDefault().postSticky(new WorkEntry("音频作品"));
        });
    }
    /**
     * 超长语音
     */
    @OnClick(R.id.cons_long_voice)
    public void onConsLongVoiceClicked() {
        // Unlike the other cards, this one skips the file permission step and sends users who are
        // not logged in to LoginActivity.
        if (GeneralUtils.isLogin(getActivity()))
            startActivity(new Intent(getActivity(), LongSpeechListActivity.class));
        else
            startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @OnClick(R.id.cons_video_num)
    public void onConsVideoNumClicked() {
        RxPermissionsUtils.file(getActivity(), () -> {
            startActivity(new Intent(getActivity(), WorkActivity.class));
            EventBus.getDefault().postSticky(new WorkEntry("视频作品"));
        });

    }

    @OnClick(R.id.cons_pic_to_video_num)
    public void onConsPicToVideoNumClicked() {
        RxPermissionsUtils.file(getActivity(), () -> {
            startActivity(new Intent(getActivity(), WorkActivity.class));
            EventBus.getDefault().postSticky(new WorkEntry("图片转视频"));
        });

    }
}
