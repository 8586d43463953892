package com.ss.android.downloadlib.remote.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** A request sent to the other app's download service: what to open and for which host. */
public class DownloadRequest implements Parcelable {
    public int type;
    public int mode;
    public String content;
    public String hostPackageName;
    public String channel;

    public DownloadRequest() {
    }

    protected DownloadRequest(Parcel in) {
        type = in.readInt();
        mode = in.readInt();
        content = in.readString();
        hostPackageName = in.readString();
        channel = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(mode);
        dest.writeString(content);
        dest.writeString(hostPackageName);
        dest.writeString(channel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadRequest> CREATOR = new Creator<DownloadRequest>() {
        @Override
        public DownloadRequest createFromParcel(Parcel in) {
            return new DownloadRequest(in);
        }

        @Override
        public DownloadRequest[] newArray(int size) {
            return new DownloadRequest[size];
        }
    };
}
