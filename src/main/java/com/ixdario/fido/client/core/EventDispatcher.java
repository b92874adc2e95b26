package com.ixdario.fido.client.core;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 进程内按主题分发事件，接收者在发送线程上收到
 */
public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    private final Map<String, List<EventReceiver>> receivers = new ConcurrentHashMap<>();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(EventReceiver receiver, String[] topics) {
        if (receiver == null || topics == null) {
            return;
        }
        for (String topic : topics) {
            List<EventReceiver> list = receivers.computeIfAbsent(topic, k -> new CopyOnWriteArrayList<>());
            if (!list.contains(receiver)) {
                list.add(receiver);
            }
        }
    }

    public void unregister(EventReceiver receiver, String[] topics) {
        if (receiver == null || topics == null) {
            return;
        }
        for (String topic : topics) {
            List<EventReceiver> list = receivers.get(topic);
            if (list != null) {
                list.remove(receiver);
            }
        }
    }

    public void post(String topic, Object data) {
        List<EventReceiver> list = receivers.get(topic);
        if (list == null) {
            return;
        }
        for (EventReceiver receiver : list) {
            receiver.onReceive(topic, data);
        }
    }
}
