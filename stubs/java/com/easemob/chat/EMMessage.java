/* Stand-in for the EaseMob chat SDK, which can't be had here: a command message, passed in an Intent. */
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class EMMessage implements Parcelable {

    private final MessageBody body;

    EMMessage(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(((CmdMessageBody) body).action);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            return new EMMessage(new CmdMessageBody(source.readString()));
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
