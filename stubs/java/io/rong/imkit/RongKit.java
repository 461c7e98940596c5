// Stand-in for RongCloud IM kit (io.rong.imkit): not a kit class; the stand-in's own bridge
// between RongIM's in-memory conversations and the kit's fragments.
package io.rong.imkit;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class RongKit {

    public static Context context() {
        return RongContext.getInstance();
    }

    public static Conversation conversation(String targetId, String title) {
        return RongIM.getInstance().conversation(targetId, title);
    }

    public static List<Conversation> conversations() {
        return new ArrayList<>(RongIM.getInstance().mConversations.values());
    }

    public static boolean send(String targetId, MessageContent content) {
        return RongIM.getInstance().send(targetId, content);
    }

    public static RongIM.ConversationBehaviorListener behaviorListener() {
        return RongIM.getConversationBehaviorListener();
    }

    public static RongIM.LocationProvider locationProvider() {
        return RongIM.sLocationProvider;
    }

    /** A screen shows the conversation (null: the list) and is told of every change; its unread is read. */
    public static void open(String targetId, Runnable observer) {
        RongIM im = RongIM.getInstance();
        im.mObservers.add(observer);
        if (targetId != null) {
            im.mOpenTargetId = targetId;
            conversation(targetId, null).setUnreadMessageCount(0);
        }
        im.changed();
    }

    public static void close(String targetId, Runnable observer) {
        RongIM im = RongIM.getInstance();
        im.mObservers.remove(observer);
        if (targetId != null && targetId.equals(im.mOpenTargetId)) {
            im.mOpenTargetId = null;
        }
    }
}
