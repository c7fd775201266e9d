/*
 * Adapts a layout resource and four placement ints to the guideview library's Component interface.
 * The constructor stores them. getView inflates a fresh view from the layout on each call, and the
 * other getters hand the stored ints back unchanged.
 */
package com.jalsator.texttospeechyuanli.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;

/**
 * 教学引导框实体类
 *
 * */
public class SimpleComponent implements Component {
    private int layoutId;//布局文件资源id
    private int anchor;
    private int fitPosition;
    private int x, y;//位置偏移量

    public SimpleComponent(int layoutId, int anchor, int fitPosition, int x, int y) {
        this.layoutId = layoutId;
        this.anchor = anchor;
        this.fitPosition = fitPosition;
        this.x = x;
        this.y = y;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent, so the layout root's own layout_* attributes are not applied.
        // The cast throws ClassCastException unless the layout's root element is a LinearLayout.
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(layoutId, null);
        return linearLayout;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    @Override
    public int getXOffset() {
        return x;
    }

    @Override
    public int getYOffset() {
        return y;
    }
}
