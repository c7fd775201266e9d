/*
 * Shows two bottom popups over an Activity. One lets the user pick a pause value from a fixed
 * grid, and the other edits three integer voice settings with seek bars. Each popup dims the host
 * window through setBackGroundLevel before showing, and its dismiss listener restores the window
 * however the popup closes. Values reach the caller only when the confirm view is tapped, through
 * PauseSelectListener or VoiceSetListener.
 */
package com.jalsator.texttospeechyuanli.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.PauseAdapter;

import java.util.Arrays;

public class AnchorSetPopup {

    /**
     * Last tapped pause value, static and so shared by every pause popup; confirming without
     * tapping passes the previous choice, or 0.1 at first.
     */
    static float pause = 0.1f;

    public static void showPopup(Context context, PauseSelectListener pauseSelectListener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.popup_select_pause, null, false);
        // The final true makes the popup focusable; with the ColorDrawable background it can also
        // close on an outside touch or back press.
        PopupWindow popupWindow1 = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable());
        // 设置弹窗内容view
        popupWindow1.setContentView(inflate);
        popupWindow1.setAnimationStyle(R.style.BottomPopupWindowAnimation);
        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView2);
        PauseAdapter pauseAdapter = new PauseAdapter(Arrays.asList(pauses));
        // A tap records the index for the adapter to highlight and copies the value into the
        // static pause; notifyDataSetChanged redraws every cell so the old highlight clears.
        pauseAdapter.setOnItemClickListener((adapter, view, position) -> {
            pauseAdapter.positionIndex = position;
            pause = pauseAdapter.getData().get(position);
            pauseAdapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(pauseAdapter);
        // Four columns lay the eight pause values out in two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // Dismissing first fires the dismiss listener, so the window is restored before the caller
        // is notified.
        inflate.findViewById(R.id.tv_determine).setOnClickListener(view -> {
            popupWindow1.dismiss();
            pauseSelectListener.pause(pause);
        });
        popupWindow1.setOnDismissListener(() -> setBackGroundLevel(context, 1.0f));
        setBackGroundLevel(context, 0.5f);
        //设置好参数之后再show
        popupWindow1.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The three progress values seed both the seek bars and their labels, so the labels match
     * before any drag.
     */
    public static void showSetVoicePopup(Context context, int progress1, int progress2, int progress3, VoiceSetListener voiceSetListener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.popup_anchor_set_voice, null, false);
        PopupWindow popupWindow1 = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable());
        // 设置弹窗内容view
        popupWindow1.setContentView(inflate);
        popupWindow1.setAnimationStyle(R.style.BottomPopupWindowAnimation);
        SeekBar seek1 = inflate.findViewById(R.id.seek1);
        SeekBar seek2 = inflate.findViewById(R.id.seek2);
        SeekBar seek3 = inflate.findViewById(R.id.seek3);
        seek1.setProgress(progress1);
        seek2.setProgress(progress2);
        seek3.setProgress(progress3);

        TextView tvNum1 = inflate.findViewById(R.id.tv_num1);
        TextView tvNum2 = inflate.findViewById(R.id.tv_num2);
        TextView tvNum3 = inflate.findViewById(R.id.tv_num3);
        tvNum1.setText(String.valueOf(progress1));
        tvNum2.setText(String.valueOf(progress2));
        tvNum3.setText(String.valueOf(progress3));
        seek1.setOnSeekBarChangeListener(new NewSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvNum1.setText(String.valueOf(progress));
            }
        });
        seek2.setOnSeekBarChangeListener(new NewSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvNum2.setText(String.valueOf(progress));
            }
        });
        seek3.setOnSeekBarChangeListener(new NewSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvNum3.setText(String.valueOf(progress));
            }
        });
        // The result is parsed back from the labels, which each seek listener rewrites on every
        // change; for example, dragging seek2 to 40 sets tvNum2 to "40", so speed is 40, while
        // untouched bars report their initial progress.
        inflate.findViewById(R.id.tv_determine).setOnClickListener(view -> {
            popupWindow1.dismiss();
            int fullTone = Integer.parseInt(tvNum1.getText().toString());
            int speed = Integer.parseInt(tvNum2.getText().toString());
            int tone = Integer.parseInt(tvNum3.getText().toString());
            voiceSetListener.voiceSet(fullTone, speed, tone);
        });
        popupWindow1.setOnDismissListener(() -> setBackGroundLevel(context, 1.0f));
        setBackGroundLevel(context, 0.5f);
        //设置好参数之后再show
        popupWindow1.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The context must be an Activity or the cast fails, and levels outside 0 to 1 are ignored.
     * 1.0 makes the window opaque and clears the dim flag, while 0.5 makes it half transparent and
     * adds dimming.
     */
    public static void setBackGroundLevel(Context context, float level) {
        Window window = ((Activity) context).getWindow();
        if (level < 0 || level > 1.0f) {
            return;
        }
        // 获取屏幕参数
        WindowManager.LayoutParams lp = window.getAttributes();
        // 将屏幕背景变暗
        lp.alpha = level;
        if (level == 1.0f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

    /**
     * Pause options in display order; Arrays.asList gives the adapter a fixed-size list backed by
     * this array.
     */
    private static Float[] pauses = {0.1f, 0.2f, 0.5f, 1.0f, 1.5f, 2.0f, 2.5f, 3.0f};


    public interface PauseSelectListener {
        void pause(float pause);
    }

    public interface VoiceSetListener {
        void voiceSet(int fullTone, int speed, int tone);
    }


    /**
     * Empty start and stop callbacks let each seek bar listener override only onProgressChanged.
     */
    private static abstract class NewSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
}
