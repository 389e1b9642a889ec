/*
 * Carries a report type's id and name from JSON and through a Parcel. The fields are written and
 * read in the same order, id then name.
 */
package com.zaltefen.astrochakrascience.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one manual report type, also Parcelable (an intent extra and part of
 * ManualReportModel).
 */
public class ManualReportTypeModel implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    /**
     * Must read in writeToParcel's order; swapping the two reads would misread both the int and
     * the string.
     */
    protected ManualReportTypeModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    /**
     * Android rebuilds instances from a Parcel through this static CREATOR, singly or as arrays.
     */
    public static final Creator<ManualReportTypeModel> CREATOR = new Creator<ManualReportTypeModel>() {
        @Override
        public ManualReportTypeModel createFromParcel(Parcel in) {
            return new ManualReportTypeModel(in);
        }

        @Override
        public ManualReportTypeModel[] newArray(int size) {
            return new ManualReportTypeModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the content holds no file descriptors.
        return 0;
    }
}
