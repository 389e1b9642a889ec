/*
 * Maps the recharge plan reply: a status flag, a message and a list of plans, where each plan is a
 * Parcelable so it can be passed between Android components. Amounts, minutes, id and status are
 * primitive numbers, so missing keys read as zero, while text fields stay null unless a getter
 * replaces them. Each plan's Parcel constructor reads its fields back in the order its
 * writeToParcel writes them.
 */
package com.zaltefen.astrochakrascience.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseRechargePlan {

    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list directly, so it is null if the reply has no data key.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * One plan: amount and amountCharge are floats, and minutes is an int.
     */
    public static class DataBean implements Parcelable {

        @SerializedName("id")
        private int id;
        @SerializedName("amount")
        private float amount;
        @SerializedName("amount_charge")
        private float amountCharge;
        @SerializedName("minutes")
        private int minutes;
        @SerializedName("badge_msg")
        private String badgeMsg;
        @SerializedName("short_des")
        private String shortDes;
        @SerializedName("type")
        private String type;
        @SerializedName("status")
        private int status;
        @SerializedName("created")
        private String created;
        @SerializedName("modified")
        private String modified;

        /**
         * Reads an int, two floats, an int, three strings, an int and two strings, matching
         * writeToParcel; a change in type or order on either side would corrupt every later field.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            amount = in.readFloat();
            amountCharge = in.readFloat();
            minutes = in.readInt();
            badgeMsg = in.readString();
            shortDes = in.readString();
            type = in.readString();
            status = in.readInt();
            created = in.readString();
            modified = in.readString();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getId() {
            return id;
        }

        public float getAmount() {
            return amount;
        }

        public float getAmountCharge() {
            return amountCharge;
        }

        public int getMinutes() {
            return minutes;
        }

        public String getBadgeMsg() {
            return badgeMsg;
        }

        public String getShortDes() {
            return shortDes;
        }

        /**
         * A missing type becomes an empty string, so string comparisons on it need no null check.
         */
        public String getType() {
            return type ==null? "" :type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Also writes status, created and modified, which have no getters, so their values survive
         * the round trip through the Parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeFloat(amount);
            dest.writeFloat(amountCharge);
            dest.writeInt(minutes);
            dest.writeString(badgeMsg);
            dest.writeString(shortDes);
            dest.writeString(type);
            dest.writeInt(status);
            dest.writeString(created);
            dest.writeString(modified);
        }
    }
}
