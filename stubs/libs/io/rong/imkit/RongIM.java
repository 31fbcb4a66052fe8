// Plain stand-in for RongCloud IMKit's RongIM (not served): the chat service and its screens are not here, so nothing opens and no message is sent.
package io.rong.imkit;

import android.content.Context;
import android.util.Log;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Log.w("RongIM", "chat service not available: no conversation with " + targetId);
    }

    /** The message can't be delivered: the callback hears so. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (callback != null) {
            callback.onAttached(message);
            callback.onError(message, RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
        }
    }
}
