/*
 * Holds one manual report request as Gson maps it, with its pricing, rating, review, status string
 * and the nested report type, agent and user models, and passes it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel mirror each other field for field: the int
 * id first, then strings with the form data after the query, and the three nested models last.
 * Only the two money getters replace a missing value, returning "0"; the other getters return
 * fields as stored, null included.
 */
package com.zaltefen.astrochakrascience.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

public class ManualReportModel implements Parcelable {
    /**
     * This is a primitive int, so a missing id key leaves 0 rather than null.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("agent_id")
    private String agentId;
    @SerializedName("report_type_id")
    private String reportTypeId;
    @SerializedName("query")
    private String query;
    @SerializedName("form_data")
    private ChatRequestFormDetail formData;
    @SerializedName("report_price")
    private String reportPrice;
    @SerializedName("report_admin_charge")
    private String reportAdminCharge;
    @SerializedName("report_agent_charge")
    private String reportAgentCharge;
    @SerializedName("rating")
    private String rating;
    @SerializedName("review")
    private String review;
    @SerializedName("status")
    private String status;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("report_type")
    private ManualReportTypeModel reportType;
    @SerializedName("agent")
    private UserInfoModel agent;
    @SerializedName("user")
    private UserInfoModel user;

    /**
     * The field order here must match writeToParcel exactly, since the Parcel stores values in
     * sequence with no names.
     */
    protected ManualReportModel(Parcel in) {
        id = in.readInt();
        userId = in.readString();
        agentId = in.readString();
        reportTypeId = in.readString();
        query = in.readString();
        // formData sits between the query and the price strings in both methods, not with the
        // other nested models at the end.
        formData = in.readParcelable(ChatRequestFormDetail.class.getClassLoader());
        reportPrice = in.readString();
        reportAdminCharge = in.readString();
        reportAgentCharge = in.readString();
        rating = in.readString();
        review = in.readString();
        status = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        reportType = in.readParcelable(ManualReportTypeModel.class.getClassLoader());
        agent = in.readParcelable(UserInfoModel.class.getClassLoader());
        user = in.readParcelable(UserInfoModel.class.getClassLoader());
    }

    public static final Creator<ManualReportModel> CREATOR = new Creator<ManualReportModel>() {
        @Override
        public ManualReportModel createFromParcel(Parcel in) {
            return new ManualReportModel(in);
        }

        @Override
        public ManualReportModel[] newArray(int size) {
            return new ManualReportModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public ChatRequestFormDetail getFormData() {
        return formData;
    }

    /**
     * An empty or absent price becomes "0" so callers can show or parse it; for example,
     * report_price "" reads as "0".
     */
    public String getReportPrice() {
        return Strings.isNullOrEmpty(reportPrice) ? "0" : reportPrice;
    }

    public String getReportAgentCharge() {
        return Strings.isNullOrEmpty(reportAgentCharge) ? "0" : reportAgentCharge;
    }

    public String getRating() {
        return rating;
    }

    /**
     * There is no empty-string fallback here, so a missing review comes back null.
     */
    public String getReview() {
        return review;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public ManualReportTypeModel getReportType() {
        return reportType;
    }

    public UserInfoModel getAgent() {
        return agent;
    }

    public UserInfoModel getUser() {
        return user;
    }

    /**
     * Writes in the order the Parcel constructor reads. A null nested model is written as a null
     * marker by writeParcelable and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(userId);
        dest.writeString(agentId);
        dest.writeString(reportTypeId);
        dest.writeString(query);
        dest.writeParcelable(formData, flags);
        dest.writeString(reportPrice);
        dest.writeString(reportAdminCharge);
        dest.writeString(reportAgentCharge);
        dest.writeString(rating);
        dest.writeString(review);
        dest.writeString(status);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeParcelable(reportType, flags);
        dest.writeParcelable(agent, flags);
        dest.writeParcelable(user, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
