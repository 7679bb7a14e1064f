/*
 * Holds a top headline entry and an optional bottom one, each with a type, title and tag, plus a
 * flag saying whether the second is present. Instances pass between Android components as a
 * Parcel, so writeToParcel and the Parcel constructor must keep one field order; toString gives a
 * debug view of the types, titles and flag.
 */
package com.caldatec.sixcourse.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeHeadLine implements Parcelable{
    private String top_type;
    private String top_title;
    private String bottom_type;
    private String bottom_title;
    /**
     * The two tags have getters but no setters, so only the constructors and the Parcel
     * constructor set them.
     */
    private String top_tag;
    private String bottom_tag;

    public String getTop_tag() {
        return top_tag;
    }

    public String getBottom_tag() {
        return bottom_tag;
    }

    /**
     * Set by the caller rather than derived, so nothing here checks that the bottom fields are
     * filled when it is true.
     */
    private boolean isHaveTow;

    public boolean isHaveTow() {
        return isHaveTow;
    }

    public void setHaveTow(boolean haveTow) {
        isHaveTow = haveTow;
    }

    public String getTop_title() {
        return top_title;
    }

    public void setTop_title(String top_title) {
        this.top_title = top_title;
    }

    public String getBottom_type() {
        return bottom_type;
    }

    public void setBottom_type(String bottom_type) {
        this.bottom_type = bottom_type;
    }

    public String getBottom_title() {
        return bottom_title;
    }

    public void setBottom_title(String bottom_title) {
        this.bottom_title = bottom_title;
    }

    public String getTop_type() {
        return top_type;
    }

    public void setTop_type(String top_type) {
        this.top_type = top_type;
    }

    public HomeHeadLine(){

    }

    /**
     * Leaves bottom_type, bottom_title and bottom_tag null; Parcel.writeString accepts null and
     * readString returns it, so such an instance still round-trips through a Parcel.
     */
    public HomeHeadLine(String top_type, String top_title,String top_tag, boolean isHaveTow) {
        this.top_type = top_type;
        this.top_title = top_title;
        this.isHaveTow = isHaveTow;
        this.top_tag = top_tag;
    }

    public HomeHeadLine(String top_type, String top_title, String bottom_type, String bottom_title,String top_tag,String bottom_tag, boolean isHaveTow) {
        this.top_type = top_type;
        this.top_title = top_title;
        this.bottom_type = bottom_type;
        this.bottom_title = bottom_title;
        this.isHaveTow = isHaveTow;
        this.top_tag = top_tag;
        this.bottom_tag = bottom_tag;
    }

    @Override
    public String toString() {
        // Leaves out top_tag and bottom_tag.
        return "HomeHeadLine{" +
                "top_type='" + top_type + '\'' +
                ", top_title='" + top_title + '\'' +
                ", bottom_type='" + bottom_type + '\'' +
                ", bottom_title='" + bottom_title + '\'' +
                ", isHaveTow=" + isHaveTow +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is top_type, top_title, bottom_type, bottom_title, the flag as one byte (1 or 0), then
     * top_tag and bottom_tag; the tags come after the byte, and reading them anywhere else would
     * shift every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.top_type);
        dest.writeString(this.top_title);
        dest.writeString(this.bottom_type);
        dest.writeString(this.bottom_title);
        dest.writeByte(this.isHaveTow ? (byte) 1 : (byte) 0);
        dest.writeString(this.top_tag);
        dest.writeString(this.bottom_tag);
    }

    protected HomeHeadLine(Parcel in) {
        this.top_type = in.readString();
        this.top_title = in.readString();
        this.bottom_type = in.readString();
        this.bottom_title = in.readString();
        // Any nonzero byte reads as true, matching the 1 written for true.
        this.isHaveTow = in.readByte() != 0;
        top_tag = in.readString();
        bottom_tag = in.readString();
    }

    public static final Creator<HomeHeadLine> CREATOR = new Creator<HomeHeadLine>() {
        @Override
        public HomeHeadLine createFromParcel(Parcel in) {
            return new HomeHeadLine(in);
        }

        @Override
        public HomeHeadLine[] newArray(int size) {
            return new HomeHeadLine[size];
        }
    };
}
