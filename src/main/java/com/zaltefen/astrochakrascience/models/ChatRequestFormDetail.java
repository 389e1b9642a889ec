/*
 * Holds the personal and birth details sent with a chat request, parsed from JSON by Gson: name,
 * phone, gender, birth date, time and place, marital status, occupation, optional partner details,
 * topic and question. The per-field String getters return "" when a value is null or empty. The
 * getFull methods join several fields into one display string, trimming the parts, passing names
 * and places through StringUtils.capitalizeFirstChar and skipping missing pieces. The class is
 * Parcelable, which lets it travel inside CallSessionHistoryModel, and its Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.zaltefen.astrochakrascience.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltefen.astrochakrascience.utils.StringUtils;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

public class ChatRequestFormDetail implements Parcelable {
    /**
     * Field names match the JSON keys exactly, and the getters carry the same underscored names.
     */
    @SerializedName("first_name")
    private String first_name;
    @SerializedName("last_name")
    private String last_name;
    @SerializedName("phone_country_code")
    private String phone_country_code;
    @SerializedName("phone_number")
    private String phone_number;
    @SerializedName("gender")
    private String gender;
    @SerializedName("date_of_birth")
    private String date_of_birth;
    @SerializedName("time_of_birth")
    private String time_of_birth;
    @SerializedName("birth_city")
    private String birth_city;
    @SerializedName("birth_state")
    private String birth_state;
    @SerializedName("birth_country")
    private String birth_country;
    @SerializedName("marital_status")
    private String marital_status;
    @SerializedName("occupation")
    private String occupation;
    /**
     * A primitive, so a JSON object without is_partner leaves it false; it is parcelled as a
     * single byte.
     */
    @SerializedName("is_partner")
    private boolean is_partner;
    @SerializedName("partner_name")
    private String partner_name;
    @SerializedName("partner_date_of_birth")
    private String partner_date_of_birth;
    @SerializedName("partner_time_of_birth")
    private String partner_time_of_birth;
    @SerializedName("partner_place_of_birth")
    private String partner_place_of_birth;
    @SerializedName("topic")
    private String topic;
    @SerializedName("question")
    private String question;

    public String getFirst_name() {
        // The single-name getters return the stored text untrimmed and unformatted, and only
        // getFullName trims and capitalises.
        return Strings.isNullOrEmpty(first_name) ? "" : first_name;
    }

    public String getLast_name() {
        return Strings.isNullOrEmpty(last_name) ? "" : last_name;
    }

    public String getFullName() {
        // Joins the trimmed and capitalised first and last names with one space. The capacity of
        // 50 is only a starting size, and the builder grows for longer names.
        StringBuilder stringBuilder = new StringBuilder(50);
        if (!Strings.isNullOrEmpty(first_name)) {
            stringBuilder.append(StringUtils.capitalizeFirstChar(first_name.trim()));
        }
        // With only a last name, the builder starts with the separator space, and the final trim
        // removes it, so the result is just the last name.
        if (!Strings.isNullOrEmpty(last_name)) {
            stringBuilder.append(" ");
            stringBuilder.append(StringUtils.capitalizeFirstChar(last_name.trim()));
        }
        return stringBuilder.toString().trim();
    }

    public String getPhone_number() {
        return Strings.isNullOrEmpty(phone_number) ? "" : phone_number;
    }

    public String getGender() {
        // Unlike the other simple getters, gender is trimmed and passed through
        // capitalizeFirstChar before it is returned.
        return Strings.isNullOrEmpty(gender) ? "" : StringUtils.capitalizeFirstChar(gender.trim());
    }

    public String getDate_of_birth() {
        return Strings.isNullOrEmpty(date_of_birth) ? "" : date_of_birth;
    }

    public String getTime_of_birth() {
        return Strings.isNullOrEmpty(time_of_birth) ? "" : time_of_birth;
    }

    public String getFullBirthDateTime() {
        // Joins birth date and time as "date, time": a date D and a time T give "D, T", and a date
        // alone gives just D. With only a time, the result starts with ", " because the final trim
        // strips whitespace but not the comma.
        StringBuilder stringBuilder = new StringBuilder(50);
        if (!Strings.isNullOrEmpty(date_of_birth)) {
            stringBuilder.append(date_of_birth.trim());
        }
        if (!Strings.isNullOrEmpty(time_of_birth)) {
            stringBuilder.append(", ");
            stringBuilder.append(time_of_birth.trim());
        }
        return stringBuilder.toString().trim();
    }

    public String getBirth_city() {
        return Strings.isNullOrEmpty(birth_city) ? "" : birth_city;
    }

    public String getBirth_state() {
        return Strings.isNullOrEmpty(birth_state) ? "" : birth_state;
    }

    public String getBirth_country() {
        return Strings.isNullOrEmpty(birth_country) ? "" : birth_country;
    }

    public String getFullBirthPlace() {
        // Builds "city, state, country" from trimmed, capitalised parts and skips any part that is
        // missing. A separator goes only before state and before country, so without a city the
        // result begins with ", ", and the trim leaves that comma in place.
        StringBuilder stringBuilder = new StringBuilder(100);
        if (!Strings.isNullOrEmpty(birth_city)) {
            stringBuilder.append(StringUtils.capitalizeFirstChar(birth_city.trim()));
        }
        if (!Strings.isNullOrEmpty(birth_state)) {
            stringBuilder.append(", ");
            stringBuilder.append(StringUtils.capitalizeFirstChar(birth_state.trim()));
        }
        if (!Strings.isNullOrEmpty(birth_country)) {
            stringBuilder.append(", ");
            stringBuilder.append(StringUtils.capitalizeFirstChar(birth_country.trim()));
        }
        return stringBuilder.toString().trim();
    }

    public String getMarital_status() {
        return Strings.isNullOrEmpty(marital_status) ? "" : marital_status;
    }

    public String getOccupation() {
        return Strings.isNullOrEmpty(occupation) ? "" : occupation;
    }

    public boolean isIs_partner() {
        // Returns only the parsed flag, and the partner getters below return their values whether
        // it is set or not.
        return is_partner;
    }

    public String getPartner_name() {
        return Strings.isNullOrEmpty(partner_name) ? "" : partner_name;
    }

    public String getPartner_date_of_birth() {
        return Strings.isNullOrEmpty(partner_date_of_birth) ? "" : partner_date_of_birth;
    }

    public String getPartner_time_of_birth() {
        return Strings.isNullOrEmpty(partner_time_of_birth) ? "" : partner_time_of_birth;
    }

    public String getPartner_place_of_birth() {
        return Strings.isNullOrEmpty(partner_place_of_birth) ? "" : partner_place_of_birth;
    }

    public String getPartnerFullBirthDateTime() {
        // Uses the same joining rule as getFullBirthDateTime on the partner's date and time,
        // including the leading ", " when only the time exists. The partner's birth place is not
        // included.
        StringBuilder stringBuilder = new StringBuilder(50);
        if (!Strings.isNullOrEmpty(partner_date_of_birth)) {
            stringBuilder.append(partner_date_of_birth.trim());
        }
        if (!Strings.isNullOrEmpty(partner_time_of_birth)) {
            stringBuilder.append(", ");
            stringBuilder.append(partner_time_of_birth.trim());
        }
        return stringBuilder.toString().trim();
    }

    public String getTopic() {
        return Strings.isNullOrEmpty(topic) ? "" : topic;
    }

    public String getQuestion() {
        return Strings.isNullOrEmpty(question) ? "" : question;
    }

    /**
     * Android uses this factory to rebuild instances from a Parcel; createFromParcel hands off to
     * the protected constructor.
     */
    public static final Creator<ChatRequestFormDetail> CREATOR = new Creator<ChatRequestFormDetail>() {
        @Override
        public ChatRequestFormDetail createFromParcel(Parcel in) {
            return new ChatRequestFormDetail(in);
        }

        @Override
        public ChatRequestFormDetail[] newArray(int size) {
            return new ChatRequestFormDetail[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel writes them, and any change to one side
     * must be made on the other side too, or later fields will be misread.
     */
    protected ChatRequestFormDetail(Parcel in) {
        first_name = in.readString();
        last_name = in.readString();
        phone_country_code = in.readString();
        phone_number = in.readString();
        gender = in.readString();
        date_of_birth = in.readString();
        time_of_birth = in.readString();
        birth_city = in.readString();
        birth_state = in.readString();
        birth_country = in.readString();
        marital_status = in.readString();
        occupation = in.readString();
        // Any non-zero byte reads as true, and writeToParcel writes exactly 1 or 0.
        is_partner = in.readByte() != 0;
        partner_name = in.readString();
        partner_date_of_birth = in.readString();
        partner_time_of_birth = in.readString();
        partner_place_of_birth = in.readString();
        topic = in.readString();
        question = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the order the Parcel constructor reads them, with is_partner packed
        // into one byte in between the strings.
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeString(phone_country_code);
        dest.writeString(phone_number);
        dest.writeString(gender);
        dest.writeString(date_of_birth);
        dest.writeString(time_of_birth);
        dest.writeString(birth_city);
        dest.writeString(birth_state);
        dest.writeString(birth_country);
        dest.writeString(marital_status);
        dest.writeString(occupation);
        dest.writeByte((byte) (is_partner ? 1 : 0));
        dest.writeString(partner_name);
        dest.writeString(partner_date_of_birth);
        dest.writeString(partner_time_of_birth);
        dest.writeString(partner_place_of_birth);
        dest.writeString(topic);
        dest.writeString(question);
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }
}
