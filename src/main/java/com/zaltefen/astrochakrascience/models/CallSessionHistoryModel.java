/*
 * Holds one call session record as Gson parses it from JSON, with its timing, pricing, status,
 * rating, review and nested form, agent and user details. Several getters replace null or empty
 * raw values: time limit and amounts fall back to "0", duration and review to "", and status to a
 * fixed enum value, so callers need no null checks for those. Id, rating, creation time and the
 * nested objects come back raw. The class is Parcelable so a record can pass between Android
 * components, and writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order.
 */
package com.zaltefen.astrochakrascience.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltefen.astrochakrascience.enums.CallSessionStatus;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

public class CallSessionHistoryModel implements Parcelable {

    /**
     * Every scalar field, amounts and times included, is kept as the String the JSON supplied, and
     * this class never parses any of them.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("agent_id")
    private String agentId;
    @SerializedName("query")
    private String query;
    @SerializedName("time_limit")
    private String timeLimit;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("duration")
    private String duration;
    @SerializedName("price_per_minute")
    private String pricePerMinute;
    @SerializedName("price_charged")
    private String priceCharged;
    @SerializedName("admin_charge")
    private String adminCharge;
    @SerializedName("admin_received")
    private String adminReceived;
    @SerializedName("agent_charge")
    private String agentCharge;
    @SerializedName("agent_received")
    private String agentReceived;
    @SerializedName("sid")
    private String sid;
    @SerializedName("start_call_json")
    private String startCallJson;
    @SerializedName("end_call_json")
    private String endCallJson;
    @SerializedName("status")
    private String status;
    @SerializedName("rating")
    private String rating;
    @SerializedName("review")
    private String review;
    @SerializedName("created_by")
    private String createdBy;
    @SerializedName("updated_by")
    private String updatedBy;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * The nested objects are Parcelable themselves, which is what lets writeParcelable and
     * readParcelable below carry them.
     */
    @SerializedName("form_data")
    private ChatRequestFormDetail formData;
    @SerializedName("agent_detail")
    private UserInfoModel agentDetail;
    @SerializedName("user_detail")
    private UserInfoModel userDetail;

    public String getId() {
        return id;
    }

    public String getTimeLimit() {
        // A time_limit of null or "" gives "0", so a numeric parse of the result sees zero rather
        // than an empty string.
        return Strings.isNullOrEmpty(timeLimit) ? "0" : timeLimit;
    }

    public String getDuration() {
        // Unlike the amount getters, a missing duration becomes "" rather than "0", so it shows
        // blank instead of zero.
        return Strings.isNullOrEmpty(duration) ? "" : duration;
    }

    public String getPricePerMinute() {
        // The four amount getters share one rule: null or empty becomes "0", and any other value
        // is returned unchanged, even if it is not numeric.
        return Strings.isNullOrEmpty(pricePerMinute) ? "0" : pricePerMinute;
    }

    public String getPriceCharged() {
        return Strings.isNullOrEmpty(priceCharged) ? "0" : priceCharged;
    }

    public String getAgentCharge() {
        return Strings.isNullOrEmpty(agentCharge) ? "0" : agentCharge;
    }

    public String getAgentReceived() {
        return Strings.isNullOrEmpty(agentReceived) ? "0" : agentReceived;
    }

    public String getStatus() {
        // A record with no status reports the value of CallSessionStatus.noanswer, so code
        // matching on status sees that case instead of null.
        return Strings.isNullOrEmpty(status) ? CallSessionStatus.noanswer.getValue() : status;
    }

    public String getRating() {
        // Returned raw and may be null, whereas review falls back to "".
        return rating;
    }

    public String getReview() {
        return Strings.isNullOrEmpty(review) ? "" : review;
    }

    public String getCreatedAt() {
        // This and the nested detail getters return stored values as they are, so each may be null
        // when the JSON lacked that key or object.
        return createdAt;
    }

    public ChatRequestFormDetail getFormData() {
        return formData;
    }

    public UserInfoModel getAgentDetail() {
        return agentDetail;
    }

    public UserInfoModel getUserDetail() {
        return userDetail;
    }

    /**
     * Android uses this factory to rebuild instances from a Parcel; createFromParcel hands off to
     * the protected constructor.
     */
    public static final Creator<CallSessionHistoryModel> CREATOR = new Creator<CallSessionHistoryModel>() {
        @Override
        public CallSessionHistoryModel createFromParcel(Parcel in) {
            return new CallSessionHistoryModel(in);
        }

        @Override
        public CallSessionHistoryModel[] newArray(int size) {
            return new CallSessionHistoryModel[size];
        }
    };

    /**
     * Reads the fields in the exact order writeToParcel writes them. Adding, removing or
     * reordering a field on one side only would shift later values into the wrong fields.
     */
    protected CallSessionHistoryModel(Parcel in) {
        id = in.readString();
        userId = in.readString();
        agentId = in.readString();
        query = in.readString();
        timeLimit = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        duration = in.readString();
        pricePerMinute = in.readString();
        priceCharged = in.readString();
        adminCharge = in.readString();
        adminReceived = in.readString();
        agentCharge = in.readString();
        agentReceived = in.readString();
        sid = in.readString();
        startCallJson = in.readString();
        endCallJson = in.readString();
        status = in.readString();
        rating = in.readString();
        review = in.readString();
        createdBy = in.readString();
        updatedBy = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        // The nested types' class loaders let the framework instantiate them, and a nested object
        // written as null reads back as null.
        formData = in.readParcelable(ChatRequestFormDetail.class.getClassLoader());
        agentDetail = in.readParcelable(UserInfoModel.class.getClassLoader());
        userDetail = in.readParcelable(UserInfoModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the 24 strings first and then the three nested Parcelables, matching the
        // constructor's read order field for field.
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(agentId);
        dest.writeString(query);
        dest.writeString(timeLimit);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(duration);
        dest.writeString(pricePerMinute);
        dest.writeString(priceCharged);
        dest.writeString(adminCharge);
        dest.writeString(adminReceived);
        dest.writeString(agentCharge);
        dest.writeString(agentReceived);
        dest.writeString(sid);
        dest.writeString(startCallJson);
        dest.writeString(endCallJson);
        dest.writeString(status);
        dest.writeString(rating);
        dest.writeString(review);
        dest.writeString(createdBy);
        dest.writeString(updatedBy);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeParcelable(formData, flags);
        dest.writeParcelable(agentDetail, flags);
        dest.writeParcelable(userDetail, flags);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }
}
