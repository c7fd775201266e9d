/*
 * Parses the credential JSON into static fields that last for the whole process. TencentTTsUtils
 * reads the bean each time it builds a request.
 */
package com.jalsator.texttospeechyuanli.tts;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalsator.texttospeechyuanli.entry.TencentBean;

/**
 * The Tencent Cloud credentials the backend hands out (POST orc/PostTencentData, a TencentBean as JSON), kept while
 * the app runs. isIsSuccess tells whether they have arrived.
 */
public class TencentSpUtils {

    private static boolean isSuccess;
    private static TencentBean bean;

    public static void setData(String data) {
        bean = new Gson().fromJson(data, TencentBean.class);
        // The credentials count as arrived only with a non-empty secret id. Null or empty data
        // gives a null bean and leaves isSuccess false.
        isSuccess = bean != null && !TextUtils.isEmpty(bean.getTencent_SecretId());
    }

    public static boolean isIsSuccess() {
        return isSuccess;
    }

    static TencentBean getBean() {
        return bean;
    }
}
