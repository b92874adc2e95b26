/*
 * Runs a JS-bridge event bus where a page registers listeners with "on", removes them with "off",
 * and fires them with "trigger". Listeners live in one shared companion map, keyed weakly by
 * bridge source and then by event name, with each name holding a list of the original requests. A
 * trigger walks every source and delivers the post payload to each listener that has an id. It
 * then drops once-listeners and prunes emptied lists and maps. Bad input reports failure and
 * returns early; every accepted action ends by reporting success with req.param.
 */
package com.tencent.smtt.sdk.bridge.handler

import android.text.TextUtils
import com.tencent.smtt.sdk.bridge.BridgeLogger
import com.tencent.smtt.sdk.bridge.ITBSBridgeCallback
import com.tencent.smtt.sdk.bridge.ITBSBridgeSource
import com.tencent.smtt.sdk.bridge.TBSBridgeCode
import com.tencent.smtt.sdk.bridge.TBSBridgeHelper
import com.tencent.smtt.sdk.bridge.annotation.JSMethod
import com.tencent.smtt.sdk.bridge.params.BridgeEventReq
import com.tencent.smtt.sdk.bridge.params.BridgeEventResp
import java.util.ArrayList
import java.util.HashMap
import java.util.WeakHashMap

class BridgeEventHandler : BaseBridgeHandler() {
    /**
     * Holds the three action strings matched by the when in eventBus; with SOURCE retention it
     * exists only in source code.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class DGEventAction {
        companion object {
            const val ON = "on"
            const val OFF = "off"
            const val TRIGGER = "trigger"
        }
    }

    @JSMethod(uiThread = true)
    fun eventBus(source: ITBSBridgeSource, req: BridgeEventReq, callback: ITBSBridgeCallback?) {
        // Both checks run before dispatch, so every branch can rely on a non-empty name and
        // action; a failure goes to the callback, and no success follows.
        if (TextUtils.isEmpty(req.name)) {
            TBSBridgeHelper.handlerFail(callback,
                    TBSBridgeCode.NON_EMPTY_PARAMETER, "name不可为空")
            return
        }
        if (TextUtils.isEmpty(req.action)) {
            TBSBridgeHelper.handlerFail(callback,
                    TBSBridgeCode.NON_EMPTY_PARAMETER, "action不可为空")
            return
        }
        val name = req.name
        when (val action = req.action) {
            DGEventAction.ON -> {
                if (!TextUtils.isEmpty(name)) {
                    // The per-source map is created lazily with a small capacity and written back
                    // at the end of the branch, so a first registration creates the entry.
                    var internalEventHashMap = eventObservers[source]
                    if (internalEventHashMap == null)
                        internalEventHashMap = HashMap(4)

                    var internalEventList = internalEventHashMap[name]
                    BridgeLogger.log("registerEvent eventName:%s", name)
                    if (internalEventList == null)
                        internalEventList = ArrayList()
                    // Registrations are not merged: registering the same name twice from one
                    // source appends two entries, and one trigger then delivers twice.
                    internalEventList.add(req)

                    internalEventHashMap[name] = internalEventList
                    eventObservers[source] = internalEventHashMap
                }
            }
            DGEventAction.OFF -> {
                // Off drops every listener of this name for this source at once, whatever their
                // ids. An emptied source map is removed so trigger no longer visits that source.
                val internalEventHashMap = eventObservers[source]
                if (internalEventHashMap != null && internalEventHashMap.isNotEmpty()) {
                    val internalEventList = internalEventHashMap.remove(name)
                    if (internalEventHashMap.isEmpty()) {
                        eventObservers.remove(source)
                    }
                }
            }
            DGEventAction.TRIGGER -> {
                // Trigger is not limited to the calling source: every registered source with a
                // listener for this name receives the payload.
                val por = req.post
                val sources = eventObservers.keys
                if (sources.isNotEmpty()) {
                    val iterator = sources.iterator()
                    while (iterator.hasNext()) {
                        val sourceT = iterator.next()
                        val internalEventHashMap = eventObservers[sourceT]
                        if (internalEventHashMap == null
                                || !internalEventHashMap.containsKey(name)) {
                            continue
                        }
                        val internalEventList = internalEventHashMap[name]
                        if (internalEventList.isNullOrEmpty()) {
                            continue
                        }
                        val listIt = internalEventList.iterator()
                        while (listIt.hasNext()) {
                            val it = listIt.next()
                            // Each listener gets its own response object, though all of them wrap
                            // the same post JSONObject.
                            val resp = BridgeEventResp(por)
                            BridgeLogger.log("handleTrigger:%s  post:%s", name, resp)
                            // A listener registered without an id is not delivered to.
                            it.id?.let { id -> sourceT.onBridgeEvent(id, resp) }
                            // Once-listeners are removed through the list iterator, because
                            // removing from the list directly while iterating it would throw
                            // ConcurrentModificationException.
                            if (it.isOnceEvent()) {
                                listIt.remove()
                            }
                        }
                        // If the only listener for "login" was a once-listener, the list empties
                        // and "login" is removed. If that was the source's only event, the source
                        // itself leaves the map through the key iterator.
                        if (internalEventList.isEmpty()) {
                            internalEventHashMap.remove(name)
                            if (internalEventHashMap.isEmpty()) {
                                iterator.remove()
                            }
                        }
                    }
                }
            }
            else -> {
                // An unknown action such as "emit" fails with INVALID_PARAMETER_TYPE and skips the
                // success report.
                TBSBridgeHelper.handlerFail(callback,
                        TBSBridgeCode.INVALID_PARAMETER_TYPE, "不支持此action:$action")
                return
            }
        }
        // On, off and trigger all reach this point, even when off found nothing or trigger had no
        // listeners.
        TBSBridgeHelper.handlerSuccess(callback,
                req.param)
    }

    companion object {
        /**
         * Matches the name of the eventBus method.
         */
        const val eventBusName = "eventBus"
        /**
         * Weak keys let a source that is no longer strongly referenced elsewhere be cleared
         * together with all its listeners.
         */
        private val eventObservers = WeakHashMap<ITBSBridgeSource, HashMap<String?, MutableList<BridgeEventReq>>>()
    }
}
