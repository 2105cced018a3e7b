/*
 * Holds a prize id that can travel in a Bundle. writeToParcel writes the id, the Parcel
 * constructor reads it back, and CREATOR is what Android calls to rebuild single items and arrays.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One prize of lottery/exploreAward. Parcelable because the result list is put into a Bundle.
 */
public class AwardInfo implements Parcelable {

    private String id;

    public AwardInfo() {
    }

    protected AwardInfo(Parcel in) {
        id = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, so any new field
        // goes at the same position in both.
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AwardInfo> CREATOR = new Creator<AwardInfo>() {
        @Override
        public AwardInfo createFromParcel(Parcel in) {
            return new AwardInfo(in);
        }

        @Override
        public AwardInfo[] newArray(int size) {
            return new AwardInfo[size];
        }
    };
}
