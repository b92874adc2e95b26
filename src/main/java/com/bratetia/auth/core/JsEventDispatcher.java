/*
 * Keeps the page's event subscriptions and pushes native events to them through the source's event
 * sender. registerListener adds a subscription on action "on" and removes matching ones on "off",
 * ignoring any other action. A local send fires each subscription with an equal name under its own
 * id, then drops once subscriptions. A global send repeats the local send on every EventController
 * held by a BridgeFragment source. Removals are collected and applied after each loop, because the
 * copy-on-write list's iterator cannot remove.
 */
package com.bratetia.auth.core;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JsEventDispatcher implements EventController {
    private final List<EventSubscription> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void registerListener(@NonNull BaseEventHandler.EventParam<?> eventParam) {
        String action = eventParam.action;
        String eventId = eventParam.eventId;
        String eventName = eventParam.eventName;
        boolean once = eventParam.once;
        if ("on".equals(action)) {
            EventSubscription subscription = new EventSubscription(eventName, eventId, once);
            this.listeners.add(subscription);
        } else if ("off".equals(action)) {
            Iterator<EventSubscription> iterator = listeners.iterator();
            List<EventSubscription> removes = new ArrayList<>();
            while (iterator.hasNext()) {
                EventSubscription sub = iterator.next();
                if (sub == null) {
                    continue;
                }
                // Names must match, and ids must match unless either is empty: off for "x" with no
                // id removes every "x" subscription, while id "e_1" removes "e_1" and any "x"
                // entry stored without an id.
                if (TextUtils.equals(eventName, sub.eventName) &&
                    (TextUtils.isEmpty(sub.eventId) ||
                     TextUtils.isEmpty(eventId) ||
                     TextUtils.equals(sub.eventId, eventId))) {
                    removes.add(sub);
                }
            }
            listeners.removeAll(removes);
        }
    }

    @Override
    public void sendEvent(@NonNull BridgeSource source, @Nullable String eventName, @Nullable Object data) {
        sendEventWithFlag(source, eventName, data, false);
    }

    @Override
    public void sendEventWithFlag(@NonNull BridgeSource source, @Nullable String eventName, @Nullable Object data, boolean triggerGlobal) {
        if (!triggerGlobal) {
            Iterator<EventSubscription> iterator = listeners.iterator();
            List<EventSubscription> removes = new ArrayList<>();
            while (iterator.hasNext()) {
                EventSubscription sub = iterator.next();
                if (sub == null) {
                    continue;
                }
                // Each match fires its own subscription id, which the page's __fire looks up in
                // its listener lists; the cast requires the source's event sender to be a
                // BridgeEventSender.
                if (TextUtils.equals(eventName, sub.eventName)) {
                    ((BridgeEventSender) source.eventSender()).sendEvent(sub.eventId, data);
                    if (sub.once) {
                        removes.add(sub);
                    }
                }
            }
            this.listeners.removeAll(removes);
        }  else {
            // A source that is not a BridgeFragment gets nothing here. Each controller is called
            // with triggerGlobal false, so it delivers to its own list and does not recurse.
            if (source instanceof BridgeFragment) {
                BridgeFragment fragment = (BridgeFragment) source;

                SparseArray<EventController> controllerSparseArray = fragment.mEventController;
                for (int i = 0; i < controllerSparseArray.size(); i++) {
                    int key = controllerSparseArray.keyAt(i);
                    // get the object by the key.
                    EventController controller = controllerSparseArray.get(key);
                    controller.sendEventWithFlag(source, eventName, data, false);
                }
            }
        }
    }

}
