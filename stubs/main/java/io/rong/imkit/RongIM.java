/*
 * Stand-in for the RongCloud chat SDK (io.rong.imkit.RongIM), which is not served and whose
 * service can't be had: written from its callers in this tree (SettingActivity: logout;
 * ContactDetailActivity and ParentContactFragment: refreshUserInfoCache, setMessageAttachedUserInfo,
 * startPrivateChat). It is a plain in-process store: the text messages typed in a conversation are
 * kept in memory, per target, so that a conversation list and a conversation screen can show them.
 * Nobody else is connected, so no message ever comes in. logout() forgets everything.
 *
 * The small API for the conversation screens (not in the real SDK under these names):
 * sendTextMessage, getConversationList, getMessages, getUserInfo, and the nested Conversation and
 * Message value classes.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    /** The chat screen that startPrivateChat opens, with the extras below. */
    public static final String CONVERSATION_ACTIVITY = "com.company.lepay.ui.activity.teacher.ConversationActivity";
    public static final String EXTRA_TARGET_ID = "targetId";
    public static final String EXTRA_TITLE = "title";

    private static final String TAG = "RongIM";
    private static final RongIM INSTANCE = new RongIM();

    private final Map<String, UserInfo> userInfos = new HashMap<>();
    private final Map<String, String> titles = new HashMap<>();
    private final Map<String, List<Message>> messages = new LinkedHashMap<>();
    private boolean messageAttachedUserInfo;
    private long lastTime;

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Keeps the name and portrait shown for a user; a later call for the same id replaces it. */
    public synchronized void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            userInfos.put(userInfo.getUserId(), userInfo);
        }
    }

    /** The user info last given for this id, or null. */
    public synchronized UserInfo getUserInfo(String userId) {
        return userInfos.get(userId);
    }

    /** Accepted and kept; messages here are only local, so nothing else changes. */
    public synchronized void setMessageAttachedUserInfo(boolean attached) {
        // Kept but never read here; in the SDK it makes outgoing messages carry the sender's user
        // info.
        this.messageAttachedUserInfo = attached;
    }

    /**
     * Opens the app's chat screen (ConversationActivity) with the extras "targetId" and "title".
     * The title is remembered for the conversation list. An empty target id opens nothing.
     */
    public void startPrivateChat(Context context, String targetId, String title) {
        if (context == null || TextUtils.isEmpty(targetId)) {
            Log.w(TAG, "startPrivateChat without a context or target id: nothing opened");
            return;
        }
        synchronized (this) {
            if (!TextUtils.isEmpty(title)) {
                titles.put(targetId, title);
            }
        }
        // The SDK opens its own conversation screen from a conversation Uri. This stub names the
        // app's activity instead, so startActivity throws ActivityNotFoundException if
        // CONVERSATION_ACTIVITY is not a declared activity.
        Intent intent = new Intent();
        intent.setClassName(context, CONVERSATION_ACTIVITY);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Sends a text message to the target: it is kept at the end of that conversation and
     * returned. Null for an empty target or an empty (blank) text, which are not sent.
     */
    public synchronized Message sendTextMessage(String targetId, String text) {
        if (TextUtils.isEmpty(targetId) || text == null || text.trim().length() == 0) {
            return null;
        }
        long now = Math.max(System.currentTimeMillis(), lastTime + 1);
        lastTime = now;
        Message message = new Message(targetId, text, now, true);
        List<Message> list = messages.get(targetId);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(targetId, list);
        }
        list.add(message);
        return message;
    }

    /** The messages exchanged with the target, oldest first (a copy); empty if none. */
    public synchronized List<Message> getMessages(String targetId) {
        List<Message> list = messages.get(targetId);
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    /** The conversations that hold at least one message, the most recent first. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> result = new ArrayList<>();
        for (Map.Entry<String, List<Message>> entry : messages.entrySet()) {
            List<Message> list = entry.getValue();
            if (list.isEmpty()) {
                continue;
            }
            String targetId = entry.getKey();
            result.add(new Conversation(targetId, titleOf(targetId), list.get(list.size() - 1)));
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                long ta = a.getLastMessage().getSentTime();
                long tb = b.getLastMessage().getSentTime();
                return ta < tb ? 1 : (ta == tb ? 0 : -1);
            }
        });
        return result;
    }

    /** Forgets the user's conversations, titles and cached user info. */
    public synchronized void logout() {
        messages.clear();
        titles.clear();
        userInfos.clear();
        messageAttachedUserInfo = false;
    }

    /** Title of a conversation: the one given to startPrivateChat, else the user's name, else the id. */
    private String titleOf(String targetId) {
        String title = titles.get(targetId);
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        UserInfo info = userInfos.get(targetId);
        if (info != null && !TextUtils.isEmpty(info.getName())) {
            return info.getName();
        }
        return targetId;
    }

    /** One conversation of the list: who with, its title and its last message. */
    public static class Conversation {
        private final String targetId;
        private final String title;
        private final Message lastMessage;

        Conversation(String targetId, String title, Message lastMessage) {
            this.targetId = targetId;
            this.title = title;
            this.lastMessage = lastMessage;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getTitle() {
            return title;
        }

        public Message getLastMessage() {
            return lastMessage;
        }
    }

    /** A text message; outgoing ones were typed on this device. */
    public static class Message {
        private final String targetId;
        private final String text;
        private final long sentTime;
        private final boolean outgoing;

        Message(String targetId, String text, long sentTime, boolean outgoing) {
            this.targetId = targetId;
            this.text = text;
            this.sentTime = sentTime;
            this.outgoing = outgoing;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getText() {
            return text;
        }

        /** Milliseconds since the epoch; strictly increasing across messages. */
        public long getSentTime() {
            return sentTime;
        }

        public boolean isOutgoing() {
            return outgoing;
        }
    }
}
