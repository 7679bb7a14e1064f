/*
 * Holds a WeChat user's profile fields and can be passed between Android components as a
 * Parcelable. The five-argument constructor turns the raw sex value into a code. The Parcel path
 * carries only four fields, so openId and parentName come back null after a round trip.
 */
package com.caldatec.sixcourse.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WechatInfo implements Parcelable {

    String unionid;  //微信唯一标识
    String openId;
    String name;
    String sex;
    String headerPic;
    String parentName;

    /**
     * Leaves every field null; values are set later through the setters.
     */
    public WechatInfo(){

    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeaderPic() {
        return headerPic;
    }

    public void setHeaderPic(String headerPic) {
        this.headerPic = headerPic;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    /**
     * sex is stored as a code: null or exactly "m" gives "1", and any other value gives "2". E.g.
     * "f" or "M" gives "2", since equals is case-sensitive. parentName is not set here and stays
     * null.
     */
    public WechatInfo(String unionid, String openId, String name, String sex, String headerPic) {
        this.unionid = unionid;
        this.openId = openId;
        this.name = name;
        if (sex == null) {
            this.sex = "1";
        } else if ("m".equals(sex)) {
            this.sex = "1";
        } else {
            this.sex = "2";
        }
        this.headerPic = headerPic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unionid);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.headerPic);
    }

    protected WechatInfo(Parcel in) {
        this.unionid = in.readString();
        this.name = in.readString();
        this.sex = in.readString();
        this.headerPic = in.readString();
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<WechatInfo> CREATOR = new Creator<WechatInfo>() {
        @Override
        public WechatInfo createFromParcel(Parcel source) {
            return new WechatInfo(source);
        }

        @Override
        public WechatInfo[] newArray(int size) {
            return new WechatInfo[size];
        }
    };
}
