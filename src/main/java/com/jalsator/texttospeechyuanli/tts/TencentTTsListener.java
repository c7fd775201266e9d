/*
 * Progress is counted in characters of the text, estimated from play time, not in percent.
 */
package com.jalsator.texttospeechyuanli.tts;

/**
 * Hears a TencentTTsUtils speech on the main thread: playing started, characters spoken so far, the file written,
 * playing stopped (also after a failure).
 */
public interface TencentTTsListener {
    void start();

    void returnProgress(int length);

    void returnPath(String filePath);

    void stop();
}
