package com.jalsator.texttospeechyuanli.entry;

/**
 * The cached anchor categories (AnchorUtils stores and reads it as JSON); no field of it is read.
 */
public class AnchorTypeBean {
}
