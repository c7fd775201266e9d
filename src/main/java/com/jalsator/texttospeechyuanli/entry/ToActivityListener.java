/*
 * Callback interface whose single method hands a type string to the implementer.
 */
package com.jalsator.texttospeechyuanli.entry;

public interface ToActivityListener {
    void onTypeClick(String type);
}
