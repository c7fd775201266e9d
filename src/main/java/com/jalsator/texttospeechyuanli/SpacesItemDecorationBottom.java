package com.jalsator.texttospeechyuanli;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A space (px) below every item.
 */
public class SpacesItemDecorationBottom extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecorationBottom(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, space);
    }
}
