// Stand-in for RongCloud IMLib's Conversation (not served; the chat service is not here).
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE
    }
}
