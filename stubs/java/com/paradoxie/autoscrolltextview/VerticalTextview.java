// Stand-in for autoscrolltextview's VerticalTextview (com.paradoxie.autoscrolltextview): scrolls through a list of
// lines one at a time, upwards, and reports taps on the line shown.
package com.paradoxie.autoscrolltextview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class VerticalTextview extends TextSwitcher {

    private final List<String> textList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stillTime = 3000;
    private int index = -1;
    private OnItemClickListener onItemClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!textList.isEmpty()) {
                index = (index + 1) % textList.size();
                ((TextView) getChildAt(1 - getDisplayedChild())).setText(textList.get(index));
                showNext();
            }
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (onItemClickListener != null && index >= 0) {
                onItemClickListener.onItemClick(index);
            }
        });
    }

    public void setTextList(ArrayList<String> titles) {
        textList.clear();
        textList.addAll(titles);
        index = -1;
    }

    public void setText(float textSize, int padding, int textColor) {
        setFactory(() -> {
            TextView view = new TextView(getContext());
            view.setTextSize(textSize);
            view.setPadding(padding, padding, padding, padding);
            view.setTextColor(textColor);
            view.setSingleLine();
            view.setEllipsize(TextUtils.TruncateAt.END);
            return view;
        });
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    public void setAnimTime(long animDuration) {
        setInAnimation(slide(1f, 0f, animDuration));
        setOutAnimation(slide(0f, -1f, animDuration));
    }

    private static Animation slide(float fromY, float toY, long duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void startAutoScroll() {
        handler.removeCallbacks(next);
        handler.post(next);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
