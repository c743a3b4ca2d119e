// Stand-in for the RongIM SDK: conversation types (only chat rooms are used), written for this app from
// its callers.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        CHATROOM
    }
}
