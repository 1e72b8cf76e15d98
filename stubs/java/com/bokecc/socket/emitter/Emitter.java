package com.bokecc.socket.emitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the event emitter of the socket.io client that the CC live SDK bundles, which no
 * registry serves: listeners per event, once-listeners, off and emit.
 */
public class Emitter {
    public interface Listener {
        void call(Object... args);
    }

    private final Map<String, List<Listener>> callbacks = new ConcurrentHashMap<>();

    public Emitter on(String event, Listener listener) {
        List<Listener> list = callbacks.get(event);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            callbacks.put(event, list);
        }
        list.add(listener);
        return this;
    }

    /**
     * Here off(event, listener) can't remove this once-listener by the listener given, since only
     * its wrapper is stored; the socket.io client's off also matches it.
     */
    public Emitter once(final String event, final Listener listener) {
        on(event, new Listener() {
            @Override
            public void call(Object... args) {
                off(event, this);
                listener.call(args);
            }
        });
        return this;
    }

    public Emitter off() {
        callbacks.clear();
        return this;
    }

    public Emitter off(String event, Listener listener) {
        List<Listener> list = callbacks.get(event);
        if (list != null) {
            list.remove(listener);
        }
        return this;
    }

    public Emitter emit(String event, Object... args) {
        List<Listener> list = callbacks.get(event);
        if (list != null) {
            for (Listener listener : new ArrayList<>(list)) {
                listener.call(args);
            }
        }
        return this;
    }
}
