package com.jalsator.texttospeechyuanli.entry;

/**
 * Sticky event of a finished crop; only its presence is checked.
 */
public class UCropEvent {
}
