/*
 * Base of the anchor-based engines. A subclass starts its work in synthesize and answers through
 * the listener, with shared helpers for language, gender and main-thread errors.
 */
package com.jalsator.texttospeechyuanli.tts;

import com.jalsator.texttospeechyuanli.entry.Anchor;

/**
 * A cloud engine that speaks a text with an anchor's voice and settings. The listener is called on the main thread.
 */
public abstract class TextToSpeech {

    public abstract void synthesize(String text, Anchor anchor, TextToSpeechListener listener);

    public interface TextToSpeechListener {
        void start();

        void error(Exception e);

        /** The speech is ready in the local file at path. */
        default void successPath(String path) {
        }

        /** The engine took the job under this id; MicrosoftEngineTextToSpeech.request fetches it later. */
        default void responseMicrosoftId(String audioId) {
        }
    }

    /** The anchor's language as the engines take it, e.g. "Chinese", "Cantonese", "English". */
    static String language(Anchor anchor) {
        // The anchor's English language name is preferred when it has one.
        return anchor.getEnglishlanguage() != null ? anchor.getEnglishlanguage() : anchor.getLanguage();
    }

    static String gender(Anchor anchor) {
        // Only the exact value "女" gives female; any other sex, or null, gives male.
        return "女".equals(anchor.getSex()) ? "female" : "male";
    }

    /** Calls the listener's error on the main thread. */
    static void fail(TextToSpeechListener listener, Exception e) {
        // Posting lets worker threads report errors while the listener runs on the main thread.
        TtsHttp.MAIN.post(() -> listener.error(e));
    }
}
