/*
 * Keeps a registry of event listeners from the JS side, grouped by calling BridgeContext, and
 * delivers triggered events to them. eventBus checks that name and action are present, then sends
 * "on" to registerEvent, "off" to unRegisterEvent and "trigger" to handleTrigger, and answers
 * through the callback. Every read and write of the shared static map holds that map's monitor, so
 * registering, removing and dispatching never interleave. Keys are weak, so a context that is no
 * longer referenced elsewhere loses its listeners; removeObserver drops them at once.
 */
package com.mpaas.library.bridge.handler

import android.text.TextUtils
import androidx.annotation.Keep
import com.mpaas.library.bridge.annotation.JSMethod
import com.mpaas.library.bridge.params.BridgeEventReq
import com.mpaas.library.bridge.params.BridgeEventResp
import bridge.sdk.core.api.BridgeCallback
import bridge.sdk.core.api.BridgeContext
import bridge.sdk.core.api.ResultCode
import bridge.sdk.core.api.handler.BridgeHandler
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.WeakHashMap

@Keep
class BridgeEventHandler : BridgeHandler() {
    companion object {
        //每个来源按事件名保存的监听请求
        private val S_EVENT_OBSERVERS = WeakHashMap<BridgeContext, HashMap<String?, MutableList<BridgeEventReq<JSONObject>>>>()
        @JvmStatic
        val EVENT_BUS = "eventBus"

        @JvmStatic
        fun handleTrigger(eventName: String?,data: JSONObject?) {
            // Runs on the caller's thread; registration and triggering are serialised on
            // S_EVENT_OBSERVERS.
            synchronized(S_EVENT_OBSERVERS) {
            // This is a live key view, so sourceIt.remove() below deletes the source's whole entry
            // from the map.
            val sets = S_EVENT_OBSERVERS.keys
            if (sets.isEmpty()) {
                return
            }

            val sourceIt = sets.iterator()
            while (sourceIt.hasNext()) {
                val token = sourceIt.next()
                val eventMap = S_EVENT_OBSERVERS[token]
                if (eventMap != null && eventMap.containsKey(eventName)) {
                    val list = eventMap[eventName]
                    if (list.isNullOrEmpty()) {
                        continue
                    }
                    val listIt = list.iterator()
                    while (listIt.hasNext()) {
                        val value = listIt.next()
                        // Every listener for the event, in every source, gets its own delivery,
                        // keyed by the id from its registration; data is passed unchanged and may
                        // be null.
                        token.onBridgeEvent(
                                value.id!!,
                                BridgeEventResp<JSONObject>(data)
                        )
                        // Once-listeners are dropped after their first delivery: with two
                        // listeners on "x" and only one having once "1", a second trigger reaches
                        // only the other.
                        if (value.isOnceEvent()) {
                            listIt.remove()
                        }
                    }

                    // Pruning empty lists and then empty sources keeps the early isEmpty return
                    // accurate and stops empty maps from piling up.
                    if (list.isEmpty()) {
                        eventMap.remove(eventName)
                        if (eventMap.isEmpty()) {
                            sourceIt.remove()
                        }
                    }
                }
            }
            }
        }

        @JvmStatic
        fun removeObserver(source: BridgeContext?) {
            // A null source is ignored.
            source?.let {
                synchronized(S_EVENT_OBSERVERS) {
                    S_EVENT_OBSERVERS.remove(source)
                }
            }
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class BridgeMarker {
        companion object {
            const val LEVEL = 0
        }
    }

    @JSMethod
    fun eventBus(source: BridgeContext, req: BridgeEventReq<JSONObject>, callback: BridgeCallback?) {
        // A missing name or action fails with NON_EMPTY_PARAMETER and leaves the registry
        // untouched.
        if (TextUtils.isEmpty(req.name)) {
            callback?.onResult(
                    false, ResultCode.NON_EMPTY_PARAMETER.errCode, "name不可为空", null
            )
            return
        }

        if (TextUtils.isEmpty(req.action)) {
            callback?.onResult(
                    false, ResultCode.NON_EMPTY_PARAMETER.errCode, "action不可为空", null
            )
            return
        }

        val name = req.name
        val action = req.action
        //根据action注册、注销或触发事件
        when (action) {
            "on" -> {
                // Registering appends, so sending the same "on" request twice makes it fire twice.
                registerEvent(source, name, req)
            }
            "off" -> {
                // Removes every listener for this name, but only those of this source.
                unRegisterEvent(source, name)
            }
            "trigger" -> {
                // Dispatches to listeners of all sources, the caller included, with req.post as
                // the payload.
                handleTrigger(name, req.post)
            }
            else -> {
                callback?.onResult(
                        false, ResultCode.INVALID_PARAMETER_TYPE.errCode, "不支持此action:$action", null
                )
                return
            }
        }
        // Every accepted action reports success and echoes req.param, even when no listener
        // exists.
        callback?.onResult(
                true, ResultCode.SUCCESS.errCode, ResultCode.SUCCESS.errMsg, req.param
        )
    }

   private fun  registerEvent(source: BridgeContext,type: String?,params: BridgeEventReq<JSONObject>) {
        // An empty type returns quietly with no error, since eventBus has already rejected empty
        // names.
        if (TextUtils.isEmpty(type)) {
            return
        }
       synchronized(S_EVENT_OBSERVERS) {
       var eventObservers = S_EVENT_OBSERVERS[source]
       if(eventObservers == null){
           // New maps are made only when absent; both are stored back below, which also puts a
           // fresh map into the registry.
           eventObservers = HashMap<String?, MutableList<BridgeEventReq<JSONObject>>>(4)
       }
       var eventlist = eventObservers[type]
       if(eventlist == null){
           eventlist = ArrayList<BridgeEventReq<JSONObject>>()
       }
       eventlist.add(params)
       eventObservers[type] = eventlist
       S_EVENT_OBSERVERS[source] = eventObservers
       }
         }

    private fun  unRegisterEvent(source: BridgeContext,type: String?) {
        synchronized(S_EVENT_OBSERVERS) {
        val eventObservers = S_EVENT_OBSERVERS[source]
        if(eventObservers.isNullOrEmpty()){
                return
        }
        var eventlist = eventObservers.remove(type)
        // The source's entry is removed once its last event name is gone.
        if(eventObservers.isEmpty()) {
            S_EVENT_OBSERVERS.remove(source)
        }
        }
    }
}
