/*
 * Holds one reply message on a manual report, as Gson maps it from JSON, and passes it between
 * Android components as a Parcelable. The Parcel constructor reads the int id and six strings in
 * the same order writeToParcel writes them. The getters return the sender, the message text and
 * the creation time as stored, without defaults.
 */
package com.zaltefen.astrochakrascience.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ManualReportReplyModel implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("report_id")
    private String reportId;
    @SerializedName("sender_id")
    private String senderId;
    @SerializedName("message")
    private String message;
    @SerializedName("updated_by")
    private String updatedBy;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Must stay in step with writeToParcel: an int first, then the strings from reportId through
     * updatedAt.
     */
    protected ManualReportReplyModel(Parcel in) {
        id = in.readInt();
        reportId = in.readString();
        senderId = in.readString();
        message = in.readString();
        updatedBy = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
    }

    public static final Creator<ManualReportReplyModel> CREATOR = new Creator<ManualReportReplyModel>() {
        @Override
        public ManualReportReplyModel createFromParcel(Parcel in) {
            return new ManualReportReplyModel(in);
        }

        @Override
        public ManualReportReplyModel[] newArray(int size) {
            return new ManualReportReplyModel[size];
        }
    };

    /**
     * Adding a field means putting the write here and the matching read in the constructor at the
     * same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(reportId);
        dest.writeString(senderId);
        dest.writeString(message);
        dest.writeString(updatedBy);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
    }

    public String getSenderId() {
        return senderId;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
