/*
 * Mutable pair whose fields both start null. Each line keeps its own Anchor reference, so settings
 * changed on that Anchor show through this line.
 */
package com.jalsator.texttospeechyuanli.entry;

/**
 * One line of a multi-person dialogue: the anchor that speaks it and its text.
 */
public class MultiPersonDubbingBean {

    private Anchor anchor;
    private String text;

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
