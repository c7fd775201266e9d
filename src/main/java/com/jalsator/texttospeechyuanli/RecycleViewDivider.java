/*
 * Adds nothing to DividerItemDecoration: the constructor passes context and orientation straight
 * through, so the divider is the theme's list divider.
 */
package com.jalsator.texttospeechyuanli;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The platform's list divider between items, across the given orientation.
 */
public class RecycleViewDivider extends DividerItemDecoration {

    public RecycleViewDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
