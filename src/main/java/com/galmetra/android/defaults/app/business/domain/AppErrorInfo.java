/*
 * Pair of an error code and a cause. It can be built from a server error body by Gson, from fixed
 * values by ThrowableUtil, or from a Parcel, so it can travel in intents and bundles.
 */
package com.galmetra.android.defaults.app.business.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 错误信息：服务器返回的错误码和原因
 */
public class AppErrorInfo implements Parcelable {

    private String errorCode;

    private String cause;

    public AppErrorInfo(String errorCode, String cause) {
        this.errorCode = errorCode;
        this.cause = cause;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getCause() {
        return cause;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errorCode);
        dest.writeString(cause);
    }

    public static final Creator<AppErrorInfo> CREATOR = new Creator<AppErrorInfo>() {
        @Override
        public AppErrorInfo createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so these reads match the order of
            // writeToParcel: errorCode, then cause.
            return new AppErrorInfo(in.readString(), in.readString());
        }

        @Override
        public AppErrorInfo[] newArray(int size) {
            return new AppErrorInfo[size];
        }
    };
}
