/*
 * Holds a logout reply's state and message; no setter or constructor assigns either field, so both
 * stay null unless filled reflectively, as by a JSON mapper.
 */
package com.jalsator.texttospeechyuanli.entry;

public class LogoutAccountResp {
    // 状态
    private String resultState;
    // 消息内容
    private String Message;

    public String getResultState() {
        return resultState;
    }

    public String getMessage() {
        return Message;
    }

    @Override
    public String toString() {
        return "LogoutAccountResp{" +
                "resultState='" + resultState + '\'' +
                ", Message='" + Message + '\'' +
                '}';
    }
}
