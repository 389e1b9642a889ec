/*
 * Holds a user profile that Gson decodes from JSON, with each @SerializedName field bound to one
 * key, and carries it between Android components as a Parcelable. Every field except agent and
 * reviewList is a String, including numbers and flags. Getters such as getAdminCharge and
 * isMobileVerified therefore turn missing values into defaults or booleans when they are read. The
 * Parcel constructor and writeToParcel move the same fields in one fixed order, ending with the
 * nested AgentBean and the review list, and CREATOR rebuilds instances from that stream. getImage
 * rewrites the image field in place, so a parcel written after it carries the expanded value.
 */
package com.zaltefen.astrochakrascience.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.StringUtils;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserInfoModel implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("about")
    private String about;
    @SerializedName("dob")
    private String dob;
    @SerializedName("gender")
    private String gender;
    @SerializedName("address")
    private String address;
    @SerializedName("country")
    private String country;
    @SerializedName("state")
    private String state;
    @SerializedName("city")
    private String city;
    @SerializedName("pincode")
    private String pincode;
    @SerializedName("time_of_birth")
    private String timeOfBirth;
    @SerializedName("birth_place")
    private String birthPlace;
    @SerializedName("expertise")
    private String expertise;
    @SerializedName("experience")
    private String experience;
    @SerializedName("price")
    private String price;
    @SerializedName("admin_charge")
    private String adminCharge;
    /**
     * A flag kept as text; getPromoChatActive reports a missing value as "0".
     */
    @SerializedName("promo_chat_active")
    private String promoChatActive;
    @SerializedName("promo_chat_amount")
    private String promoChatAmount;
    @SerializedName("report_price")
    private String reportPrice;
    @SerializedName("report_admin_charge")
    private String reportAdminCharge;
    @SerializedName("report_service_active")
    private String reportServiceActive;
    @SerializedName("language")
    private String language;
    @SerializedName("profile_link")
    private String profileLink;
    @SerializedName("meta_tags")
    private String metaTags;
    @SerializedName("meta_desc")
    private String metaDesc;
    @SerializedName("rating")
    private String rating;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("image")
    private String image;
    @SerializedName("login_type")
    private String loginType;
    @SerializedName("social_unique_id")
    private String socialUniqueId;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_token")
    private String deviceToken;
    @SerializedName("device_type")
    private String deviceType;
    @SerializedName("last_active")
    private String lastActive;
    @SerializedName("online_status")
    private String onlineStatus;
    @SerializedName("call_online_status")
    private String callOnlineStatus;
    @SerializedName("report_online_status")
    private String reportOnlineStatus;
    @SerializedName("certificate")
    private String certificate;
    @SerializedName("account_holder_name")
    private String accountHolderName;
    @SerializedName("bank_name")
    private String bankName;
    @SerializedName("account_number")
    private String accountNumber;
    @SerializedName("ifsc_code")
    private String ifscCode;
    @SerializedName("verified")
    private String verified;
    @SerializedName("mobile_verified")
    private String mobileVerified;
    @SerializedName("is_deleted")
    private String isDeleted;
    @SerializedName("status")
    private String status;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("service_type")
    private String serviceType;
    /**
     * Nested rating totals, parcelled after every string field; the value can be null when the
     * JSON has no "agent" key.
     */
    @SerializedName("agent")
    private AgentBean agent;

    /**
     * Stays null when the JSON omits the key; getReviewList hides that from callers, and the
     * parcel round trip keeps the null.
     */
    @SerializedName("reviewList")
    private List<ChatSessionHistoryModel> reviewList;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Joins the trimmed, capitalized first and last names with one space, skipping either when it
     * is null or empty. If only lastName is set, the builder starts with the space, which the
     * final trim drops. With both names empty the result is "", never null.
     */
    public String getFullName() {
        StringBuilder stringBuilder = new StringBuilder(50);

        // Each name is trimmed before capitalizing, so a padded value like "  ravi" is capitalized
        // from its first real letter.
        if (!Strings.isNullOrEmpty(firstName))
            stringBuilder.append(StringUtils.capitalizeFirstCharAsCamelCase(firstName.trim()));
        if (!Strings.isNullOrEmpty(lastName)) {
            stringBuilder.append(" ");
            stringBuilder.append(StringUtils.capitalizeFirstCharAsCamelCase(lastName.trim()));
        }

        return stringBuilder.toString().trim();
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAbout() {
        return about;
    }

    public String getExpertise() {
        return expertise;
    }

    public String getExperience() {
        return experience;
    }

    public String getPrice() {
        return price;
    }

    public String getAdminCharge() {
        // A null or empty stored value reads as "0", so callers get a string they can parse or
        // show; for example, a missing admin_charge key gives "0". The next three getters follow
        // the same rule.
        return Strings.isNullOrEmpty(adminCharge) ? "0" : adminCharge;
    }

    public String getPromoChatActive() {
        return Strings.isNullOrEmpty(promoChatActive) ? "0" : promoChatActive;
    }

    /**
     * The odd getter name is kept as it stands; it applies the same "0" default to reportPrice.
     */
    public String getReport_price() {
        return Strings.isNullOrEmpty(reportPrice) ? "0" : reportPrice;
    }

    public String getReport_service_active() {
        return Strings.isNullOrEmpty(reportServiceActive) ? "0" : reportServiceActive;
    }

    public String getLanguage() {
        return language;
    }

    public String getRating() {
        return rating;
    }

    /**
     * Compares roleId with Constants.ROLE_ID_USER. Because equals is called on roleId here and in
     * isAgent and isAdmin, roleId must be non-null before any of these checks is used.
     */
    public boolean isUser() {
        return roleId.equals(Constants.ROLE_ID_USER);
    }

    public boolean isAgent() {
        // Matches only the exact text "3"; a value with spaces such as " 3" does not match.
        return roleId.equals("3");
    }

    public boolean isAdmin() {
        return roleId.equals("1");
    }

    /**
     * The result is stored back into image, so the prefix is added once: on the next call the
     * value already starts with "http" and is returned unchanged. A null or empty image is
     * returned as it is.
     */
    public String getImage() {
        // Relative image names are turned into a full storage URL
        if (!Strings.isNullOrEmpty(image) && !image.startsWith("http"))
            image = "https://app.example/storage/app/images/image/" + image;

        return image;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    /**
     * Changes the status locally; writeToParcel sends the new value the next time the model is
     * parcelled. The two setters below work the same way.
     */
    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getCallOnlineStatus() {
        return callOnlineStatus;
    }

    public void setCallOnlineStatus(String callOnlineStatus) {
        this.callOnlineStatus = callOnlineStatus;
    }

    public String getReportOnlineStatus() {
        return reportOnlineStatus;
    }

    public void setReportOnlineStatus(String reportOnlineStatus) {
        this.reportOnlineStatus = reportOnlineStatus;
    }

    public boolean isMobileVerified() {
        // Null, empty or "0" give false, and any other text, such as "1", gives true.
        return !Strings.isNullOrEmpty(mobileVerified) && !mobileVerified.equals("0");
    }

    public void setMobileVerified(String mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public String getServiceType() {
        return serviceType;
    }

    public List<ChatSessionHistoryModel> getReviewList() {
        // The empty list returned for a null field is a fresh one and is not stored, so anything
        // added to it is lost.
        return reviewList == null ? new ArrayList<>() : reviewList;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. If a field is added, removed or
     * moved on only one side, every later value lands in the wrong field.
     */
    protected UserInfoModel(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        phone = in.readString();
        email = in.readString();
        about = in.readString();
        dob = in.readString();
        gender = in.readString();
        address = in.readString();
        country = in.readString();
        state = in.readString();
        city = in.readString();
        pincode = in.readString();
        timeOfBirth = in.readString();
        birthPlace = in.readString();
        expertise = in.readString();
        experience = in.readString();
        price = in.readString();
        adminCharge = in.readString();
        promoChatActive = in.readString();
        promoChatAmount = in.readString();
        reportPrice = in.readString();
        reportAdminCharge = in.readString();
        reportServiceActive = in.readString();
        language = in.readString();
        profileLink = in.readString();
        metaTags = in.readString();
        metaDesc = in.readString();
        rating = in.readString();
        roleId = in.readString();
        image = in.readString();
        loginType = in.readString();
        socialUniqueId = in.readString();
        accessToken = in.readString();
        deviceId = in.readString();
        deviceToken = in.readString();
        deviceType = in.readString();
        lastActive = in.readString();
        onlineStatus = in.readString();
        callOnlineStatus = in.readString();
        reportOnlineStatus = in.readString();
        certificate = in.readString();
        accountHolderName = in.readString();
        bankName = in.readString();
        accountNumber = in.readString();
        ifscCode = in.readString();
        verified = in.readString();
        mobileVerified = in.readString();
        isDeleted = in.readString();
        status = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        serviceType = in.readString();
        // The nested class's loader is passed so the parcel can find AgentBean when it recreates
        // the object; a null agent written earlier comes back as null.
        agent = in.readParcelable(AgentBean.class.getClassLoader());
        // Uses ChatSessionHistoryModel.CREATOR to rebuild each element; a list written as null is
        // read back as null, not as an empty list.
        reviewList = in.createTypedArrayList(ChatSessionHistoryModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(about);
        dest.writeString(dob);
        dest.writeString(gender);
        dest.writeString(address);
        dest.writeString(country);
        dest.writeString(state);
        dest.writeString(city);
        dest.writeString(pincode);
        dest.writeString(timeOfBirth);
        dest.writeString(birthPlace);
        dest.writeString(expertise);
        dest.writeString(experience);
        dest.writeString(price);
        dest.writeString(adminCharge);
        dest.writeString(promoChatActive);
        dest.writeString(promoChatAmount);
        dest.writeString(reportPrice);
        dest.writeString(reportAdminCharge);
        dest.writeString(reportServiceActive);
        dest.writeString(language);
        dest.writeString(profileLink);
        dest.writeString(metaTags);
        dest.writeString(metaDesc);
        dest.writeString(rating);
        dest.writeString(roleId);
        dest.writeString(image);
        dest.writeString(loginType);
        dest.writeString(socialUniqueId);
        dest.writeString(accessToken);
        dest.writeString(deviceId);
        dest.writeString(deviceToken);
        dest.writeString(deviceType);
        dest.writeString(lastActive);
        dest.writeString(onlineStatus);
        dest.writeString(callOnlineStatus);
        dest.writeString(reportOnlineStatus);
        dest.writeString(certificate);
        dest.writeString(accountHolderName);
        dest.writeString(bankName);
        dest.writeString(accountNumber);
        dest.writeString(ifscCode);
        dest.writeString(verified);
        dest.writeString(mobileVerified);
        dest.writeString(isDeleted);
        dest.writeString(status);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(serviceType);
        // writeParcelable also handles a null agent by writing a null marker, which readParcelable
        // turns back into null.
        dest.writeParcelable(agent, flags);
        dest.writeTypedList(reviewList);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, and newArray
     * lets typed arrays of the model be created.
     */
    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel in) {
            return new UserInfoModel(in);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };

    /**
     * Holds averageStarRating, totalRating and totalDuration as strings, parcelled in that order.
     */
    public static class AgentBean implements Parcelable {

        @SerializedName("average_star_rating")
        private String averageStarRating;
        @SerializedName("total_rating")
        private String totalRating;
        @SerializedName("total_duration")
        private String totalDuration;

        /**
         * The read order must stay identical to writeToParcel below.
         */
        protected AgentBean(Parcel in) {
            averageStarRating = in.readString();
            totalRating = in.readString();
            totalDuration = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(averageStarRating);
            dest.writeString(totalRating);
            dest.writeString(totalDuration);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AgentBean> CREATOR = new Creator<AgentBean>() {
            @Override
            public AgentBean createFromParcel(Parcel in) {
                return new AgentBean(in);
            }

            @Override
            public AgentBean[] newArray(int size) {
                return new AgentBean[size];
            }
        };
    }
}
