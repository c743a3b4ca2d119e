// Stand-in for the RongIM SDK (io.rong.imlib): an in-process chat-room client, written for this app from
// its callers. There is no RongCloud service here. A client connects with a token, joins and leaves chat
// rooms, and hands a room's incoming messages to the registered receive listener (deliver). As in the
// SDK, a client does not receive its own messages: the screens show those from the send callback.
// The backend stand-in's chat rooms plug in through setChatRoomLink: the link is told of connects,
// joins, leaves and sent messages, and hands the room messages of others (other users, the server's
// "master" / "user" / "liveEnd") back through deliver. Without a link, any non-empty token connects as
// the user id equal to the token text, and sent messages go nowhere beyond the send callback.
package io.rong.imlib;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RongIMClient {

    public enum ErrorCode {
        RC_NET_UNAVAILABLE, NOT_IN_CHATROOM
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    /**
     * The client side of the backend stand-in's chat rooms. Its methods run on a worker thread; an
     * exception reports RC_NET_UNAVAILABLE to the caller's callback.
     */
    public interface ChatRoomLink {
        /** Returns the user id that the token stands for, or null when the token is unknown. */
        String connect(String token) throws Exception;

        void join(String roomId, String userId) throws Exception;

        void quit(String roomId, String userId) throws Exception;

        void send(String roomId, String senderId, String senderName, String portraitUri,
                  String text, String extra) throws Exception;
    }

    private interface LinkCall {
        void call(ChatRoomLink link) throws Exception;
    }

    private static final RongIMClient instance = new RongIMClient();
    private static ChatRoomLink link;
    private static ExecutorService worker;
    private static OnReceiveMessageListener listener;
    private static volatile String currentUserId;
    private static UserInfo currentUserInfo;
    private static final Set<String> rooms = new HashSet<>();

    public static RongIMClient getInstance() {
        return instance;
    }

    /**
     * Sets (or with null removes) the link to the backend stand-in's chat rooms. A new link is a new
     * connection: its calls run on a worker of their own, and no room is joined yet.
     */
    public static synchronized void setChatRoomLink(ChatRoomLink chatRoomLink) {
        link = chatRoomLink;
        if (worker != null) {
            worker.shutdownNow();
        }
        worker = link == null ? null : Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "rongim-link");
            t.setDaemon(true);
            return t;
        });
        rooms.clear();
    }

    /**
     * Hands a text message of a chat room to the receive listener, on the main thread. It is dropped
     * when this client has not joined the room, when no listener is registered, or when it is this
     * client's own message. portraitUri and extra may be null.
     */
    public static void deliver(final String roomId, final String senderId, final String senderName,
                               final String portraitUri, final String text, final String extra) {
        onMain(() -> {
            if (listener == null || !rooms.contains(roomId)
                    || (senderId != null && senderId.equals(currentUserId))) {
                return;
            }
            TextMessage content = TextMessage.obtain(text);
            content.setExtra(extra);
            content.setUserInfo(new UserInfo(senderId, senderName, Uri.parse(portraitUri == null ? "" : portraitUri)));
            Message message = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, content);
            message.setSenderUserId(senderId);
            // left is always 0 here because messages arrive one at a time, while in the SDK it
            // counts the messages still to come in the same batch.
            listener.onReceived(message, 0);
        });
    }

    public static void connect(final String token, final ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            onMain(callback::onTokenIncorrect);
            return;
        }
        final String[] userId = {token};
        // The id is taken on the link's worker, so a join queued behind this connect uses it.
        viaLink(l -> currentUserId = userId[0] = l.connect(token), () -> {
            if (userId[0] == null) {
                callback.onTokenIncorrect();
            } else {
                currentUserId = userId[0];
                callback.onSuccess(userId[0]);
            }
        }, () -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener receiveListener) {
        listener = receiveListener;
    }

    /** The user whose id, name and avatar go with every message this client sends. */
    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    /**
     * defMessageCount is ignored in this stub, while in the SDK it sets how many earlier room
     * messages are fetched on joining.
     */
    public void joinChatRoom(final String roomId, int defMessageCount, final OperationCallback callback) {
        viaLink(l -> l.join(roomId, currentUserId), () -> {
            rooms.add(roomId);
            callback.onSuccess();
        }, () -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
    }

    public void quitChatRoom(final String roomId, final OperationCallback callback) {
        rooms.remove(roomId);
        viaLink(l -> l.quit(roomId, currentUserId), callback::onSuccess,
                () -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
    }

    /** Sends a text message to a joined chat room, with the current user's info attached. */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final MessageContent content = message.getContent();
        // The current user's info is always attached in this stub, while in the SDK it travels
        // with a message only after RongIM's setMessageAttachedUserInfo(true).
        if (content.getUserInfo() == null) {
            content.setUserInfo(currentUserInfo);
        }
        message.setSenderUserId(currentUserId);
        callback.onAttached(message);
        final String roomId = message.getTargetId();
        if (!rooms.contains(roomId)) {
            onMain(() -> callback.onError(message, ErrorCode.NOT_IN_CHATROOM));
            return;
        }
        final TextMessage text = (TextMessage) content;
        final UserInfo sender = content.getUserInfo();
        viaLink(l -> l.send(roomId, message.getSenderUserId(),
                sender == null ? null : sender.getName(),
                sender == null || sender.getPortraitUri() == null ? null : sender.getPortraitUri().toString(),
                text.getContent(), text.getExtra()),
                () -> callback.onSuccess(message),
                () -> callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE));
    }

    /** Runs call on the link's worker, then done (or failed) on the main thread; without a link, done. */
    private static void viaLink(final LinkCall call, final Runnable done, final Runnable failed) {
        final ChatRoomLink l;
        final ExecutorService w;
        synchronized (RongIMClient.class) {
            l = link;
            w = worker;
        }
        if (l == null) {
            onMain(done);
            return;
        }
        w.execute(() -> {
            try {
                call.call(l);
                onMain(done);
            } catch (Exception e) {
                Log.w("RongIMClient", "chat room link failed", e);
                onMain(failed);
            }
        });
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
