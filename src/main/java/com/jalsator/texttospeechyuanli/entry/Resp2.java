package com.jalsator.texttospeechyuanli.entry;

/**
 * Answer of a course comment (course/addComment); its content is not read.
 */
public class Resp2 {
}
