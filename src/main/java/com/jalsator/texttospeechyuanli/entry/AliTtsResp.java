/*
 * Plain holder for a token reply. No annotation renames the fields, so they are capitalized to
 * match keys like RequestId and ErrMsg exactly, and the Token object fills the nested TokenBean.
 * Every field has a getter and setter, and both toString methods print all fields.
 */
package com.jalsator.texttospeechyuanli.entry;

public class AliTtsResp {

    private String RequestId;
    private String ErrMsg;
    private TokenBean Token;
    private String NlsRequestId;

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public TokenBean getToken() {
        return Token;
    }

    public void setToken(TokenBean token) {
        Token = token;
    }

    public String getNlsRequestId() {
        return NlsRequestId;
    }

    public void setNlsRequestId(String nlsRequestId) {
        NlsRequestId = nlsRequestId;
    }

    /**
     * Prints Token through TokenBean.toString, or null when no token was set.
     */
    @Override
    public String toString() {
        return "AliTtsResp{" +
                "RequestId='" + RequestId + '\'' +
                ", ErrMsg='" + ErrMsg + '\'' +
                ", Token=" + Token +
                ", NlsRequestId='" + NlsRequestId + '\'' +
                '}';
    }

    /**
     * Nested object for the Token key. Its fields are again capitalized to match the keys UserId,
     * Id and ExpireTime.
     */
    public static class TokenBean {

        private String UserId;
        private String Id;
        /**
         * An int, so the JSON value must fit in 32 bits. A missing key leaves it at 0.
         */
        private int ExpireTime;

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public int getExpireTime() {
            return ExpireTime;
        }

        public void setExpireTime(int expireTime) {
            ExpireTime = expireTime;
        }

        @Override
        public String toString() {
            return "TokenBean{" +
                    "UserId='" + UserId + '\'' +
                    ", Id='" + Id + '\'' +
                    ", ExpireTime=" + ExpireTime +
                    '}';
        }
    }
}
