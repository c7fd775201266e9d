/*
 * Callback for a tap on a list row, giving the view and its position.
 */
package com.jalsator.texttospeechyuanli.listener;

import android.view.View;

public interface ItemTouchHelperListener {

    void onItemClick(View view, int position);
}
