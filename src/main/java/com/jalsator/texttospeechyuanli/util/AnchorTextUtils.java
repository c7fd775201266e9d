/*
 * Turns pause markers such as "<0.5s>" in text into break tags, choosing the unit by the anchor's
 * type. Type 1 keeps seconds and every other type gets milliseconds. Only the nine listed
 * durations are rewritten.
 */
package com.jalsator.texttospeechyuanli.util;

import com.jalsator.texttospeechyuanli.entry.Anchor;

public class AnchorTextUtils {

    /**
     * A null anchor or null text yields an empty string. replaceAll reads its first argument as a
     * regular expression, so the dot in each marker matches any single character.
     */
    public static String getText(Anchor anchor, String text) {
        if (null == anchor || null == text){
            return "";
        }
        // Type 1 keeps the value in seconds, so "<1.5s>" becomes a break tag with time="1.5s".
        if (anchor.getType() == 1){
            return text.replaceAll("<0.1s>", "<break time=\"0.1s\"></break>")
                    .replaceAll("<0.2s>", "<break time=\"0.2s\"></break>")
                    .replaceAll("<0.3s>", "<break time=\"0.3s\"></break>")
                    .replaceAll("<0.5s>", "<break time=\"0.5s\"></break>")
                    .replaceAll("<1.0s>", "<break time=\"1.0s\"></break>")
                    .replaceAll("<1.5s>", "<break time=\"1.5s\"></break>")
                    .replaceAll("<2.0s>", "<break time=\"2.0s\"></break>")
                    .replaceAll("<2.5s>", "<break time=\"2.5s\"></break>")
                    .replaceAll("<3.0s>", "<break time=\"3.0s\"></break>");
        }

        // Any other type converts to milliseconds, so "<1.5s>" becomes time="1500ms". A marker
        // outside the nine listed, such as "<0.4s>", is left in the text unchanged.
        return text.replaceAll("<0.1s>", "<break time=\"100ms\"></break>")
                .replaceAll("<0.2s>", "<break time=\"200ms\"></break>")
                .replaceAll("<0.3s>", "<break time=\"300ms\"></break>")
                .replaceAll("<0.5s>", "<break time=\"500ms\"></break>")
                .replaceAll("<1.0s>", "<break time=\"1000ms\"></break>")
                .replaceAll("<1.5s>", "<break time=\"1500ms\"></break>")
                .replaceAll("<2.0s>", "<break time=\"2000ms\"></break>")
                .replaceAll("<2.5s>", "<break time=\"2500ms\"></break>")
                .replaceAll("<3.0s>", "<break time=\"3000ms\"></break>");
    }
}
