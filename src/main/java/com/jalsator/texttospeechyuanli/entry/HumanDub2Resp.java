/*
 * Gson target for a reply whose list key holds entries, each a ListBean with an id, a level, a
 * type, names, an image URL, a sex, a text and a status. ListBean also implements Parcelable:
 * writeToParcel flattens the nine fields, and the Parcel constructor, reached through CREATOR,
 * reads them back. Both sides must keep the same order and types, because a Parcel stores values
 * by position with no field names.
 */
package com.jalsator.texttospeechyuanli.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HumanDub2Resp {

        /**
         * The explicit name equals the field name; it still fixes the key to list if the Gson
         * instance uses a non-default naming policy.
         */
        @SerializedName("list")
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Parcelable {

            private int PlayerId;
            private String CustomType;
            private int PlayerLevel;
            @SerializedName("Name")
            private String Name;
            private String CodeName;
            private String ImgUrl;
            private String Sex;
            @SerializedName("Text")
            private String Text;
            /**
             * As an int, status is 0 when its key is absent, and it is the last value written to
             * and read from the Parcel.
             */
            private int status;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getPlayerId() {
                return PlayerId;
            }

            public void setPlayerId(int playerId) {
                PlayerId = playerId;
            }

            @Override
            public String toString() {
                return "ListBean{" +
                        "PlayerId=" + PlayerId +
                        ", CustomType='" + CustomType + '\'' +
                        ", PlayerLevel=" + PlayerLevel +
                        ", Name='" + Name + '\'' +
                        ", CodeName='" + CodeName + '\'' +
                        ", ImgUrl='" + ImgUrl + '\'' +
                        ", Sex='" + Sex + '\'' +
                        ", Text='" + Text + '\'' +
                        ", status=" + status +
                        '}';
            }

            public String getCustomType() {
                return CustomType;
            }

            public void setCustomType(String customType) {
                CustomType = customType;
            }

            public int getPlayerLevel() {
                return PlayerLevel;
            }

            public void setPlayerLevel(int playerLevel) {
                PlayerLevel = playerLevel;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getCodeName() {
                return CodeName;
            }

            public void setCodeName(String codeName) {
                CodeName = codeName;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String imgUrl) {
                ImgUrl = imgUrl;
            }

            public String getSex() {
                return Sex;
            }

            public void setSex(String sex) {
                Sex = sex;
            }

            public String getText() {
                return Text;
            }

            public void setText(String text) {
                Text = text;
            }

            /**
             * Reads in exactly the order writeToParcel writes: int, string, int, five strings,
             * int; adding or moving a field on one side only shifts every later value.
             */
            protected ListBean(Parcel in) {
                PlayerId = in.readInt();
                CustomType = in.readString();
                PlayerLevel = in.readInt();
                Name = in.readString();
                CodeName = in.readString();
                ImgUrl = in.readString();
                Sex = in.readString();
                Text = in.readString();
                status = in.readInt();
            }

            /**
             * Android needs this to rebuild a ListBean from a Parcel; newArray supplies typed
             * arrays for Parcel array reads.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            /**
             * Returns 0 because no field is a file descriptor, the only special content this flag
             * reports.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * flags is ignored and every field is written each time; writeString accepts null, and
             * readString returns it as null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(PlayerId);
                dest.writeString(CustomType);
                dest.writeInt(PlayerLevel);
                dest.writeString(Name);
                dest.writeString(CodeName);
                dest.writeString(ImgUrl);
                dest.writeString(Sex);
                dest.writeString(Text);
                dest.writeInt(status);
            }
        }

}
