/*
 * Pairs an int color value with an EpText.Color so that code needing either form reads both from
 * one object. Both values are fixed at construction, and there are no setters.
 */
package com.jalsator.texttospeechyuanli.entry;

import VideoHandle.EpText;

public class SubtitleColor {
    private int colorValue;
    private EpText.Color epTextColor;

    public SubtitleColor(int colorValue, EpText.Color epTextColor) {
        this.colorValue = colorValue;
        this.epTextColor = epTextColor;
    }

    public int getColorValue() {
        return colorValue;
    }

    public EpText.Color getEpTextColor() {
        return epTextColor;
    }

    @Override
    public String toString() {
        return "SubtitleColor{" +
                "colorValue=" + colorValue +
                ", epTextColor='" + epTextColor + '\'' +
                '}';
    }
}
