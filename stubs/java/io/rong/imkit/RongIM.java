// Stand-in for RongCloud IM kit (io.rong.imkit): no IM server. connect() accepts any non-empty
// token (the token stands for the user and is reported as the user id) and reports an empty one
// as incorrect; the chat screens are opened by the kit's own rong:// intents, which the app's
// manifest routes to its ConversationActivity / conversation list screens. Conversations and
// their messages are kept in memory: the kit's fragments send (only while connected) and list
// them; receive() is the entry for callers standing in for the IM server (an incoming message,
// counted unread until its conversation is open).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

public class RongIM {

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    private static final RongIM sInstance = new RongIM();
    static LocationProvider sLocationProvider;
    private OnReceiveUnreadCountChangedListener mUnreadListener;
    final Map<String, Conversation> mConversations = new LinkedHashMap<>();
    final List<Runnable> mObservers = new ArrayList<>();
    String mOpenTargetId;
    private static ConversationBehaviorListener sConversationBehaviorListener;
    private final Map<String, UserInfo> mUserInfoCache = new HashMap<>();
    private String mCurrentUserId;

    public static void init(Context context) {
        RongContext.init(context);
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    /** Answers on the main thread: onSuccess(userId) for a non-empty token, else onTokenIncorrect(). */
    public static RongIM connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                } else {
                    sInstance.mCurrentUserId = token;
                    if (callback != null) {
                        callback.onSuccess(token);
                    }
                }
            }
        });
        return sInstance;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        sConversationBehaviorListener = listener;
    }

    static ConversationBehaviorListener getConversationBehaviorListener() {
        return sConversationBehaviorListener;
    }

    public static void setLocationProvider(LocationProvider provider) {
        sLocationProvider = provider;
    }

    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        mUnreadListener = listener;
        changed();
    }

    /** Entry for callers standing in for the IM server: a message from another user to this one. */
    public void receive(final String senderId, final String senderName, final MessageContent content) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Conversation c = conversation(senderId, senderName);
                c.getMessages().add(new Message(senderId, senderId, content));
                if (!senderId.equals(mOpenTargetId)) {
                    c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
                }
                changed();
            }
        });
    }

    /** Sends to the target's conversation; false when not connected. */
    boolean send(String targetId, MessageContent content) {
        if (mCurrentUserId == null) {
            return false;
        }
        conversation(targetId, null).getMessages().add(new Message(targetId, mCurrentUserId, content));
        changed();
        return true;
    }

    Conversation conversation(String targetId, String title) {
        Conversation c = mConversations.get(targetId);
        if (c == null) {
            c = new Conversation(targetId, title != null ? title : targetId);
            mConversations.put(targetId, c);
        } else if (title != null) {
            c.setConversationTitle(title);
        }
        return c;
    }

    void changed() {
        int unread = 0;
        for (Conversation c : mConversations.values()) {
            unread += c.getUnreadMessageCount();
        }
        if (mUnreadListener != null) {
            mUnreadListener.onMessageIncreased(unread);
        }
        for (Runnable observer : new ArrayList<>(mObservers)) {
            observer.run();
        }
    }

    public void logout() {
        mCurrentUserId = null;
        mConversations.clear();
        changed();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) {
            mUserInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /** Opens rong://<package>/conversation/private?targetId=..&title=.. */
    public void startPrivateChat(Context context, String targetUserId, String title) {
        if (context == null || TextUtils.isEmpty(targetUserId)) {
            throw new IllegalArgumentException();
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetUserId)
                .appendQueryParameter("title", title).build();
        start(context, uri);
    }

    /** Opens rong://<package>/conversationlist */
    public void startConversationList(Context context) {
        start(context, Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist").build());
    }

    private static void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
