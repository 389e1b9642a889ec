/*
 * Holds one chat session record as Gson maps it from JSON keys, and passes it between Android
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: twenty strings, then three nested Parcelables, then the status and
 * the chat type as enum names. Several getters replace missing values with defaults, "" for text
 * and "0" for money amounts, so callers can show or parse them without null checks. After the
 * record is built, only the Firebase chat id and the status can be changed.
 */
package com.zaltefen.astrochakrascience.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltefen.astrochakrascience.enums.ChatRequestType;
import com.zaltefen.astrochakrascience.enums.ChatSessionStatus;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

public class ChatSessionHistoryModel implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("agent_id")
    private String agentId;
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
    @SerializedName("agent_promo_chat_charge")
    private String agentPromoChatCharge;
    @SerializedName("agent_received")
    private String agentReceived;
    @SerializedName("chat_end_by")
    private String chatEndBy;
    @SerializedName("rating")
    private String rating;
    @SerializedName("review")
    private String review;
    @SerializedName("firebase_chat_id")
    private String firebaseChatId;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("query")
    private String query;
    @SerializedName("form_data")
    private ChatRequestFormDetail formData;
    @SerializedName("agent_detail")
    private UserInfoModel agentDetail;
    @SerializedName("user_detail")
    private UserInfoModel userDetail;

    /**
     * getStatus and writeToParcel both treat a null here as notrespond, so a null never reaches
     * valueOf in the Parcel constructor.
     */
    @SerializedName("status")
    private ChatSessionStatus status = ChatSessionStatus.defaultValue;

    /**
     * A null chat type reads back as normal through getChatType.
     */
    @SerializedName("chat_type")
    private ChatRequestType chatType = ChatRequestType.normal;

    /**
     * Must read in the same order and with the same types as writeToParcel, because the Parcel
     * holds only values in sequence; reordering either side shifts every later field. valueOf
     * throws if the stored string is not a constant name, which is why writeToParcel always writes
     * a non-null status name.
     */
    protected ChatSessionHistoryModel(Parcel in) {
        id = in.readString();
        userId = in.readString();
        agentId = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        duration = in.readString();
        pricePerMinute = in.readString();
        priceCharged = in.readString();
        adminCharge = in.readString();
        adminReceived = in.readString();
        agentCharge = in.readString();
        agentPromoChatCharge = in.readString();
        agentReceived = in.readString();
        chatEndBy = in.readString();
        rating = in.readString();
        review = in.readString();
        firebaseChatId = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        query = in.readString();
        // Each nested model is rebuilt through its own CREATOR, found with that class's loader.
        formData = in.readParcelable(ChatRequestFormDetail.class.getClassLoader());
        agentDetail = in.readParcelable(UserInfoModel.class.getClassLoader());
        userDetail = in.readParcelable(UserInfoModel.class.getClassLoader());
        status = ChatSessionStatus.valueOf(in.readString());
        chatType = ChatRequestType.valueOf(in.readString());
    }

    public static final Creator<ChatSessionHistoryModel> CREATOR = new Creator<ChatSessionHistoryModel>() {
        @Override
        public ChatSessionHistoryModel createFromParcel(Parcel in) {
            return new ChatSessionHistoryModel(in);
        }

        @Override
        public ChatSessionHistoryModel[] newArray(int size) {
            return new ChatSessionHistoryModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getAgentId() {
        return agentId;
    }

    /**
     * A missing duration becomes an empty string, whereas the amount getters below fall back to
     * "0"; for example, a null price_charged reads as "0", so a numeric parse of it still
     * succeeds.
     */
    public String getDuration() {
        return Strings.isNullOrEmpty(duration) ? "" : duration;
    }

    public String getPricePerMinute() {
        return Strings.isNullOrEmpty(pricePerMinute) ? "0" : pricePerMinute;
    }

    public String getPriceCharged() {
        return Strings.isNullOrEmpty(priceCharged) ? "0" : priceCharged;
    }

    public String getAgentPromoChatCharge() {
        return Strings.isNullOrEmpty(agentPromoChatCharge) ? "0" : agentPromoChatCharge;
    }

    public String getAgentReceived() {
        return Strings.isNullOrEmpty(agentReceived) ? "0" : agentReceived;
    }

    public String getRating() {
        return rating;
    }

    public String getReview() {
        return Strings.isNullOrEmpty(review) ? "" : review;
    }

    public String getFirebaseChatId() {
        return firebaseChatId;
    }

    /**
     * Lets a caller attach the Firebase chat id after the record is built; writeToParcel then
     * writes it with the other fields.
     */
    public void setFirebaseChatId(String firebaseChatId) {
        this.firebaseChatId = firebaseChatId;
    }

    /**
     * Falls back to notrespond rather than the field's initial defaultValue, so a status cleared
     * to null reports notrespond.
     */
    public ChatSessionStatus getStatus() {
        return status == null ? ChatSessionStatus.notrespond : status;
    }
    public ChatRequestType getChatType() {
        return chatType ==null? ChatRequestType.normal : chatType;
    }

    /**
     * Accepts null; getStatus and writeToParcel then treat it as notrespond.
     */
    public void setStatus(ChatSessionStatus status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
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
     * Writes in the order the Parcel constructor reads; a new field must go in at the same
     * position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(agentId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(duration);
        dest.writeString(pricePerMinute);
        dest.writeString(priceCharged);
        dest.writeString(adminCharge);
        dest.writeString(adminReceived);
        dest.writeString(agentCharge);
        dest.writeString(agentPromoChatCharge);
        dest.writeString(agentReceived);
        dest.writeString(chatEndBy);
        dest.writeString(rating);
        dest.writeString(review);
        dest.writeString(firebaseChatId);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(query);
        dest.writeParcelable(formData, flags);
        dest.writeParcelable(agentDetail, flags);
        dest.writeParcelable(userDetail, flags);
        // A null status (from setStatus or an unknown value left by Gson) goes as getStatus's
        // notrespond.
        dest.writeString(getStatus().name());
        // A null chat type is written as normal's value, while a set chat type is written by its
        // enum name for valueOf to read back.
        if (chatType==null)
        {
            dest.writeString(ChatRequestType.normal.getValue());
        }
        else {
            dest.writeString(chatType.name());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
