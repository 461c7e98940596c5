// Stand-in for RongCloud IM lib (io.rong.imlib.model): a message, its conversation target,
// sender and content.
package io.rong.imlib.model;

public class Message {

    private final String mTargetId;
    private final String mSenderUserId;
    private final MessageContent mContent;

    public Message(String targetId, String senderUserId, MessageContent content) {
        mTargetId = targetId;
        mSenderUserId = senderUserId;
        mContent = content;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public String getSenderUserId() {
        return mSenderUserId;
    }

    public MessageContent getContent() {
        return mContent;
    }
}
