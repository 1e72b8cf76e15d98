package io.agora.rtm;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Stand-in for the Agora RTM 2.x client, which no registry serves. There is no RTM service here:
 * the clients created in this process form the network. A logged-in client receives what other
 * clients of the same app id publish to a message channel it subscribed to, or to its user id
 * (USER channel type), and a client that subscribed to a channel with presence hears who subscribes
 * after it (REMOTE_JOIN). Results and events arrive on the main thread, after the call returns.
 */
public class RtmClient {

    private static final List<RtmClient> CLIENTS = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RtmConfig config;
    private final List<RtmEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> subscribed = new CopyOnWriteArraySet<>();
    private final Set<String> withPresence = new CopyOnWriteArraySet<>();
    private volatile boolean loggedIn;

    private RtmClient(RtmConfig config) {
        this.config = config;
        if (config.eventListener != null) {
            listeners.add(config.eventListener);
        }
    }

    public static RtmClient create(RtmConfig config) throws Exception {
        if (TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.userId)) {
            throw new IllegalArgumentException("Invalid App id or user id");
        }
        RtmClient client = new RtmClient(config);
        CLIENTS.add(client);
        return client;
    }

    /** Releases every client of this process. */
    public static void release() {
        for (RtmClient client : CLIENTS) {
            client.loggedIn = false;
        }
        CLIENTS.clear();
    }

    public void addEventListener(RtmEventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(RtmEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * The token is ignored and login always succeeds here, while the RTM service rejects a token
     * it does not accept.
     */
    public void login(String token, ResultCallback<Void> callback) {
        loggedIn = true;
        succeed(callback);
    }

    public void logout(ResultCallback<Void> callback) {
        loggedIn = false;
        subscribed.clear();
        withPresence.clear();
        succeed(callback);
    }

    public void subscribe(String channelName, SubscribeOptions options, ResultCallback<Void> callback) {
        if (loggedIn && options.getWithMessage()) {
            subscribed.add(channelName);
        }
        if (loggedIn) {
            if (options.getWithPresence()) {
                withPresence.add(channelName);
            }
            // The subscriber gets no SNAPSHOT of who is already in the channel, unlike the RTM
            // service.
            final PresenceEvent event = new PresenceEvent(RtmConstants.RtmPresenceEventType.REMOTE_JOIN, channelName);
            tell(client -> client.withPresence.contains(channelName), l -> l.onPresenceEvent(event));
        }
        complete(callback);
    }

    /**
     * Other subscribers hear no REMOTE_LEAVE here, unlike the RTM service.
     */
    public void unsubscribe(String channelName, ResultCallback<Void> callback) {
        subscribed.remove(channelName);
        withPresence.remove(channelName);
        complete(callback);
    }

    public StreamChannel createStreamChannel(String channelName) {
        return new StreamChannel(channelName);
    }

    public void publish(String channelName, String message, PublishOptions options, ResultCallback<Void> callback) {
        if (loggedIn) {
            boolean toUser = options.getChannelType() == RtmConstants.RtmChannelType.getValue(RtmConstants.RtmChannelType.USER);
            final MessageEvent event = new MessageEvent(toUser ? RtmConstants.RtmChannelType.USER : RtmConstants.RtmChannelType.MESSAGE,
                    toUser ? config.userId : channelName, config.userId, message, options.getCustomType());
            tell(client -> toUser ? client.config.userId.equals(channelName) : client.subscribed.contains(channelName),
                    l -> l.onMessageEvent(event));
        }
        complete(callback);
    }

    /** Hands an event to the listeners of every other logged-in client of this app id that it reaches. */
    private void tell(Predicate<RtmClient> reaches, Consumer<RtmEventListener> event) {
        for (final RtmClient client : CLIENTS) {
            if (client != this && client.loggedIn && reaches.test(client) && client.config.appId.equals(config.appId)) {
                MAIN.post(() -> {
                    for (RtmEventListener l : client.listeners) {
                        event.accept(l);
                    }
                });
            }
        }
    }

    private void complete(ResultCallback<Void> callback) {
        if (loggedIn) {
            succeed(callback);
        } else if (callback != null) {
            MAIN.post(() -> callback.onFailure(new ErrorInfo(-10002, "RTM_ERROR_NOT_LOGIN: the client is not logged in")));
        }
    }

    private void succeed(ResultCallback<Void> callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onSuccess(null));
        }
    }
}
