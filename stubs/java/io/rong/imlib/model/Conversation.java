// Stand-in for RongCloud IM lib (io.rong.imlib.model): a conversation with one target, its
// messages (kept in memory by the kit stand-in) and its unread count.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the target, a changeable title, the unread count and the messages; getLatestMessage gives
 * the last message's content, or null when there are none.
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE("private");

        private final String mName;

        ConversationType(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    private final String mTargetId;
    private String mTitle;
    private int mUnread;
    private final List<Message> mMessages = new ArrayList<>();

    public Conversation(String targetId, String title) {
        mTargetId = targetId;
        mTitle = title;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public String getConversationTitle() {
        return mTitle;
    }

    public void setConversationTitle(String title) {
        mTitle = title;
    }

    public int getUnreadMessageCount() {
        return mUnread;
    }

    public void setUnreadMessageCount(int unread) {
        mUnread = unread;
    }

    public MessageContent getLatestMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1).getContent();
    }

    public List<Message> getMessages() {
        return mMessages;
    }
}
