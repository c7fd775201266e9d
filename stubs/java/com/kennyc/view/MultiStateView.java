// Stand-in for MultiStateView 1.x (com.kennyc.view.MultiStateView): shows the child of the current state.
// A child tagged android:tag="error", "empty" or "loading" is that state's view; untagged children are the content,
// which also shows for a state that has no view of its own.
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.List;

public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private static final List<String> STATE_TAGS = Arrays.asList(null, "error", "empty", "loading");

    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setViewState(viewState);
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        viewState = state;
        int shown = VIEW_STATE_CONTENT;
        for (int i = 0; i < getChildCount(); i++) {
            if (stateOf(getChildAt(i)) == state) {
                shown = state;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(stateOf(child) == shown ? View.VISIBLE : View.GONE);
        }
    }

    private static int stateOf(View child) {
        return Math.max(VIEW_STATE_CONTENT, STATE_TAGS.indexOf(child.getTag()));
    }
}
