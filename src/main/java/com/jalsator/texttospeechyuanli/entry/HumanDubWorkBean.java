/*
 * Holds the order list read from the server. Each ListBean is nine strings that can be written to
 * and read from a Parcel. writeToParcel packs them into one string array in a fixed order, and
 * CREATOR.createFromParcel reads them back by index, so both sides must keep the same order.
 */
package com.jalsator.texttospeechyuanli.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's human-dubbing orders.
 */
public class HumanDubWorkBean {

    private List<ListBean> orderList;

    public List<ListBean> getOrderList() {
        return orderList;
    }

    /** Parcelable, so that the order list hands an order to its detail screen in the intent. */
    public static class ListBean implements Parcelable {

        private String name;
        private String username;
        private String contents;
        private String credatetime;
        private String dubbingState;
        private String imgUrl;
        private String noVoice;
        private String payment;
        private String uploadUrl;

        /**
         * Reads the array that writeToParcel wrote: index 0 is name through index 8 uploadUrl.
         * Adding a field means putting it at the same position on both sides, and an array shorter
         * than nine throws.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                String[] f = in.createStringArray();
                ListBean bean = new ListBean();
                bean.name = f[0];
                bean.username = f[1];
                bean.contents = f[2];
                bean.credatetime = f[3];
                bean.dubbingState = f[4];
                bean.imgUrl = f[5];
                bean.noVoice = f[6];
                bean.payment = f[7];
                bean.uploadUrl = f[8];
                return bean;
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public int describeContents() {
            // No file descriptors are written, so the contents flags are 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Null elements are allowed in the array, so unset fields come back as null.
            dest.writeStringArray(new String[]{name, username, contents, credatetime, dubbingState, imgUrl, noVoice,
                    payment, uploadUrl});
        }

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        public String getContents() {
            return contents;
        }

        public String getCredatetime() {
            return credatetime;
        }

        public String getDubbingState() {
            return dubbingState;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getNoVoice() {
            return noVoice;
        }

        public String getPayment() {
            return payment;
        }

        public String getUploadUrl() {
            return uploadUrl;
        }
    }
}
