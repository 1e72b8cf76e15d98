package com.bokecc.room.ui.manager;

import com.bokecc.room.ui.CCApplication;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.callback.OnServerListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the CC room UI module's session manager, which no registry serves. It listens to the
 * class client's connection, keeps CCApplication.isConnect and tells the cloud-connect listener when
 * the room is connected; the room screens post their events on the bus it was given.
 */
public class InteractSessionManager {
    /** Told when the class room's connection is up. */
    public interface CloudConnectListener {
        void onConnect();
    }

    private static final InteractSessionManager INSTANCE = new InteractSessionManager();

    private EventBus eventBus;
    private CloudConnectListener cloudConnectListener;

    public static InteractSessionManager getInstance() {
        return INSTANCE;
    }

    public void addInteractListeners() {
        CCAtlasClient.getInstance().setOnServerListener(new OnServerListener() {
            @Override
            public void onConnect() {
                CCApplication.isConnect = true;
                if (cloudConnectListener != null) {
                    cloudConnectListener.onConnect();
                }
            }

            @Override
            public void onReconnecting() {
                CCApplication.isConnect = false;
            }

            @Override
            public void onReconnect() {
                CCApplication.isConnect = true;
            }

            @Override
            public void onDisconnect() {
                CCApplication.isConnect = false;
            }

            @Override
            public void onDisconnect(int code) {
                CCApplication.isConnect = false;
            }

            @Override
            public void onReconnectFailed() {
                CCApplication.isConnect = false;
            }
        });
    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void setCloudConnectListener(CloudConnectListener cloudConnectListener) {
        this.cloudConnectListener = cloudConnectListener;
    }

    public void post(Object event) {
        if (eventBus != null) {
            eventBus.post(event);
        }
    }
}
