/*
 * Holds the newest release's version code and name, an update message, a download address and a
 * state number, and decides whether that release is newer than the installed build. It can be
 * passed as an Android Parcel or through Java serialization.
 */
package com.caldatec.sixcourse.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldatec.sixcourse.utils.AppInfoUtils;

import java.io.Serializable;

public class AppVersion implements Parcelable, Serializable {

    private int versionCode;                   // 最新的版本号
    private String versionName;                 // 最新的版本名称
    private String updateTip;              //更新的提示语句
    private String downloadUrl;             // App 下载地址

    /**
     * Starts at 0 with the no-argument constructor; this class gives the number no meaning and
     * only stores and parcels it.
     */
    private int state = 0;                         // 状态

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateTip() {
        return updateTip;
    }

    public void setUpdateTip(String updateTip) {
        this.updateTip = updateTip;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }


    /**
     * True only when versionCode is strictly greater than the code AppInfoUtils reports for the
     * context: a release of 12 against an installed 11 gives true, while 11 against 11 gives
     * false.
     */
    public boolean isNeedUpdate(Context context) {
        return versionCode > AppInfoUtils.getVersionCode(context);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes int, string, string, string, int; the Parcel constructor reads them back in exactly
     * this order, so a field added or moved here must change there too.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(versionCode);
        out.writeString(versionName);
        out.writeString(updateTip);
        out.writeString(downloadUrl);
        out.writeInt(state);
    }

    /**
     * createFromParcel and newArray pass through the createInstance and createArray helpers, which
     * build the same results.
     */
    public static final Parcelable.Creator<AppVersion> CREATOR
            = new Parcelable.Creator<AppVersion>() {
        public AppVersion createInstance(Parcel in) {
            return new AppVersion(in);
        }

        @Override
        public AppVersion createFromParcel(Parcel source) {
            return createInstance(source);
        }

        public AppVersion[] createArray(int size) {
            return new AppVersion[size];
        }

        @Override
        public AppVersion[] newArray(int size) {
            return createArray(size);
        }
    };

    protected AppVersion(Parcel in) {
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.updateTip = in.readString();
        this.downloadUrl = in.readString();
        this.state = in.readInt();
    }

    public AppVersion() {

    }


}
