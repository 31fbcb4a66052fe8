// Stand-in for RongCloud IMLib's RongIMClient (not served; the chat service is not here): its error codes.
package io.rong.imlib;

public class RongIMClient {
    public enum ErrorCode {
        /** The chat service can't be reached. */
        RC_NET_UNAVAILABLE
    }
}
