/*
 * Implements a publish/subscribe bus for bridge sources. "on" stores a subscription under its
 * source and event name, "trigger" sends to every stored subscription for that name across all
 * sources, and "off" drops a source's subscriptions for a name. One instance is shared
 * process-wide, so subscribers on one source receive events triggered from another. Emptied name
 * lists and source maps are pruned.
 */
package com.bratetia.auth.core;

import com.bratetia.auth.DGAuthCode;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class EventBus extends BaseEventHandler<JSONObject> {

    private EventBus() {
        listeners = new WeakHashMap<>();
    }

    /**
     * The holder class creates the single instance on first access, through class initialization.
     */
    public static class InstanceHolder {
        private static final EventBus instance = new EventBus();

        public static EventBus getInstance() {
            return instance;
        }
    }

    /**
     * Weak keys let a source's subscriptions disappear once nothing else references that source.
     */
    private final WeakHashMap<BridgeSource, ConcurrentHashMap<String, List<EventParam<JSONObject>>>> listeners;

    @NonNull
    @Override
    public String getEventName() {
        return "eventBus";
    }

    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull EventParam<JSONObject> param) {
        if (TextUtils.isEmpty(param.eventName)) {
            return Result2.failure(DGAuthCode.INVALID_PARAMETER_TYPE.code, "name不可为空");
        }
        if (TextUtils.isEmpty(param.action)) {
            return Result2.failure(DGAuthCode.INVALID_PARAMETER_TYPE.code, "action不可为空");
        }
        switch (param.action) {
            // Each "on" appends, so subscribing twice for the same name delivers the event twice.
            // The map and list are stored back so newly created ones are kept.
            case "on":
                if(TextUtils.isEmpty(param.eventName)){
                    break;
                }
                ConcurrentHashMap<String, List<EventParam<JSONObject>>> map = listeners.get(source);
                if(map==null){
                    map = new ConcurrentHashMap<>();
                }
                List<EventParam<JSONObject>> list = map.get(param.eventName);
                if(list==null){
                    list = new CopyOnWriteArrayList<>();
                }
                list.add(param);
                map.put(param.eventName, list);
                listeners.put(source, map);
                break;
            case "trigger":
                // Uses post as the payload, whichever source sent the trigger.
                emit(param.eventName, param.post);
                break;
            // Removes every subscription for the name on this source only, regardless of once
            // flags, and drops the source entry when nothing is left.
            case "off":
                String eventName = param.eventName;
                ConcurrentHashMap<String, List<EventParam<JSONObject>>> eventIdMap = listeners.get(source);
                if (eventIdMap == null) {
                    break;
                } else {
                    eventIdMap.remove(eventName);
                }
                if (eventIdMap.isEmpty()) {
                    listeners.remove(source);
                }
                break;
            default:
                return Result2.failure(DGAuthCode.FUNCTION_NOT_EXISTS.code, "不支持action:"+param.action);
        }

        // Every accepted action echoes param.param back as the success payload.
        return Result2.success(param.param);
    }

    /**
     * Delivers to each subscription by its eventId through the owning source's sender, which must
     * be a BridgeEventSender for the cast to succeed.
     */
    public void emit(@NonNull String eventName, @Nullable Object post) {
        Set<BridgeSource> keys = listeners.keySet();
        if(keys.isEmpty()) {
            return;
        }

        for (Iterator<BridgeSource> itSource = keys.iterator(); itSource.hasNext();) {
            BridgeSource source = itSource.next();

            ConcurrentHashMap<String, List<BaseEventHandler.EventParam<JSONObject>>> nameMap = listeners.get(source);
            if (nameMap==null || !nameMap.containsKey(eventName)) {
                continue;
            }
            List<BaseEventHandler.EventParam<JSONObject>> list = nameMap.get(eventName);
            if(list == null || list.isEmpty()){
                continue;
            }
            // Copy-on-write lists iterate a snapshot, so subscriptions added or removed during
            // delivery do not disturb this loop.
            Iterator<EventParam<JSONObject>> it = list.iterator();
            List<EventParam<JSONObject>> removeList = new ArrayList<>();
            while (it.hasNext()) {
                EventParam<JSONObject> receiver = it.next();
                EventSender sender = source.eventSender();
                // Each receiver gets its own object of the form {"eventData": post}. A null post
                // leaves the key out, since org.json put with a null value removes it, and a
                // failing put still sends the empty object.
                JSONObject json = new JSONObject();
                try {
                    json.put("eventData", post);
                }catch (Exception ignored){

                }
                ((BridgeEventSender) sender).sendEvent(receiver.eventId, json);
                // One-shot subscriptions are collected and removed after the loop, once every
                // receiver has been sent the event.
                if (receiver.once) {
                    removeList.add(receiver);
                    continue;
                }
            }
            list.removeAll(removeList);
            if(list.isEmpty()){
                nameMap.remove(eventName);
            }
            // Removing through the iterator keeps the key-set iteration valid while an emptied
            // source is pruned.
            if(nameMap.isEmpty()) {
                itSource.remove();
                listeners.remove(source);
            }
        }
    }
}
