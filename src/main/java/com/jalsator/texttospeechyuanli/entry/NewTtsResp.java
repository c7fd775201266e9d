package com.jalsator.texttospeechyuanli.entry;

/**
 * Answer of the balance deduction (userinfo/userInfoModel); its content is not read.
 */
public class NewTtsResp {
}
