// Stand-in for RongCloud push (io.rong.push.notification): a push notification's target.
package io.rong.push.notification;

import io.rong.imlib.model.Conversation;

public class PushNotificationMessage {

    private final String mTargetId;
    private final String mTargetUserName;
    private final Conversation.ConversationType mConversationType;

    public PushNotificationMessage(String targetId, String targetUserName, Conversation.ConversationType conversationType) {
        mTargetId = targetId;
        mTargetUserName = targetUserName;
        mConversationType = conversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public String getTargetUserName() {
        return mTargetUserName;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }
}
