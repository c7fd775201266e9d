/*
 * Callbacks a list adapter calls when a row's play, load or return control is tapped, passing the
 * row position or a name.
 */
package com.jalsator.texttospeechyuanli.listener;

/**
 * Row actions of the music and work lists.
 */
public interface ItemClickListener {

    void onItemPlayClickListener(int position);

    void onItemPlayClickListener(int position, int type);

    void onItemLoadClickListener(int position);

    void onItemReturnClickListener(String name);
}
