// Stand-in for RongCloud IMLib's MessageContent (not served; the chat service is not here): the body of a chat message.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    public abstract byte[] encode();
}
