/*
 * Holds three strings, an app ID, a secret ID and a secret key, set together by the constructor.
 * Each has its own getter and setter under the underscored field names, so a caller can replace
 * any one of them later.
 */
package com.jalsator.texttospeechyuanli.entry;

public class TencentBean {
    private String Tencent_Appid;
    private String Tencent_SecretId;
    private String Tencent_SecretKey;

    public TencentBean(String appid, String secretid, String secretkey) {
        this.Tencent_Appid = appid;
        this.Tencent_SecretId = secretid;
        this.Tencent_SecretKey = secretkey;
    }

    public String getTencent_Appid() {
        return Tencent_Appid;
    }

    public void setTencent_Appid(String tencent_Appid) {
        Tencent_Appid = tencent_Appid;
    }

    public String getTencent_SecretId() {
        return Tencent_SecretId;
    }

    public void setTencent_SecretId(String tencent_SecretId) {
        Tencent_SecretId = tencent_SecretId;
    }

    public String getTencent_SecretKey() {
        return Tencent_SecretKey;
    }

    public void setTencent_SecretKey(String tencent_SecretKey) {
        Tencent_SecretKey = tencent_SecretKey;
    }
}
