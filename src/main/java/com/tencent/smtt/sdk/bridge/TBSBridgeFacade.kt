/*
 * Dispatches H5 bridge calls and events to native handler methods. It uses one process-wide map
 * from method name to a handler proxy and its method invoker. Registration scans a handler class
 * and fills the map, and the default event handler is registered when the companion is first used.
 * Async calls and events parse the JSON, look up the invoker and hand a task to the main, IO or
 * shared executor. Unknown names are reported back through the source's callback when an id is
 * present. The sync path invokes the method on the calling thread and returns the response.
 */
package com.tencent.smtt.sdk.bridge

import android.text.TextUtils
import android.util.Pair
import base.dispatch.bridge.task.runner.BridgeCallTask
import base.dispatch.bridge.task.runner.BridgeEventTask
import com.tencent.smtt.sdk.bridge.handler.BridgeEventHandler
import com.tencent.smtt.sdk.bridge.params.BridgeAction
import com.tencent.smtt.sdk.bridge.params.BridgeCallReq
import com.tencent.smtt.sdk.bridge.params.BridgeCallResp
import com.tencent.smtt.sdk.bridge.params.BridgeEventReq
import com.tencent.smtt.sdk.bridge.utils.TBSJsonUtil
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import java.util.Collections

/**
 * TBS 桥接调用与事件回调的调度器，作为H5向Native调用的分发
 *
 */
open class TBSBridgeFacade {

    companion object {

        const val DEFAULT_FLAGS = 0
        /**
         * Shared by every bridge source. Each method name maps to the proxy that creates handler
         * instances and the invoker for that one method.
         */
        private val S_METHOD_INVOKER_CACHE: MutableMap<String, Pair<HandlerProxy<*>, MethodInvoker>> =
            Collections.synchronizedMap(HashMap())

        /**
         * Runs once, on first use of the companion. Lookups never happen before the default event
         * handler's methods are registered.
         */
        init {
            // 默认注册BridgeEventHandler
            try {
                registerHandler(BridgeEventHandler::class.java, true)
            } catch (e: IllegalAccessException) {
                // Only these two reflective failures are caught. Initialization still completes,
                // but the default event methods are then missing from the map.
                e.printStackTrace()
                if (!TextUtils.isEmpty("DGBridgeFacade 注册默认handler失败")) {
                    String.format("DGBridgeFacade 注册默认handler失败")
                }
            } catch (e: InstantiationException) {
                e.printStackTrace()
                if (!TextUtils.isEmpty("DGBridgeFacade 注册默认handler失败")) {
                    String.format("DGBridgeFacade 注册默认handler失败")
                }
            }
        }

        /**
         * 根据方法名称获取对应的[MethodInvoker]，包含了要执行的目标方法
         *
         * @param name 方法名称
         * @return MethodInvoker 目标方法
         */
        @JvmStatic
        fun getMethodInvoker(name: String): MethodInvoker? {
            // Returns null for unregistered names.
            return S_METHOD_INVOKER_CACHE[name]?.second
        }

        /**
         * 获取所有支持的方法名称列表，包含了已注册到BridgeFacade的方法
         *
         * @return Set
         */
        @JvmStatic
        fun getSupportMethods(): Set<String> {
            // Returns the map's live key view rather than a snapshot, so later registrations
            // appear in it.
            return S_METHOD_INVOKER_CACHE.keys
        }

        /**
         * 扫描类注册其中全部的方法
         *
         * @param c    [ITBSBridgeHandler]子类
         * @param flag 描述符，默认false
         */
        @JvmOverloads
        @JvmStatic
        fun <T : ITBSBridgeHandler> registerHandler(c: Class<T>?, flag: Boolean = false) {
            if (c == null) return
            // The registry is used as the proxy for every scanned method. load() must fill
            // methodMap before the non-null assertion on the next lines.
            val handler = HandlerRegistry(c, flag)
            if (handler.methodMap == null) {
                handler.load()
            }
            val methodNames = handler.methodMap!!.keys.toTypedArray()
            // A class with no bridge methods registers nothing and leaves the map untouched.
            if (methodNames.isNotEmpty()) {
                registerHandler(methodNames, handler)
            }
        }

        /**
         * 根据方法名称注册单个方法
         *
         * @param methodNames 方法名称数组
         * @param handler     方法处理对象
         */
        @JvmStatic
        fun <T : ITBSBridgeHandler> registerHandler(
            methodNames: Array<String>,
            handler: HandlerProxy<T>?
        ) {
            if (handler == null) return
            for (methodName in methodNames) {
                // A name that is already registered is overwritten, so the last handler registered
                // for a name wins.
                S_METHOD_INVOKER_CACHE[methodName] = Pair(handler, handler.findInvoker(methodName))
            }
        }

        /**
         * 清除已注册的监听事件
         *
         * @param source 产生事件所在的JSBridge宿主
         */
        @JvmStatic
        fun removeEventObserver(source: ITBSBridgeSource?) {
            // Only the source's entry in the event handler's observer collection is removed. A
            // null source is ignored.
            val observer = BridgeEventHandler.eventObservers
            if (source != null) {
                observer.remove(source)
            }
        }

        /**
         * 触发具体的Native事件回调，包括事件更新回调
         *
         * @param source     桥接来源
         * @param eventName  事件名称
         * @param eventPayload   回调参数，JSON格式
         */
        @JvmStatic
        fun invokeBridgeEvent(
            source: ITBSBridgeSource,
            eventName: String?,
            eventPayload: JSONObject
        ) {
            // optString yields an empty string when "id" is absent. An empty key later suppresses
            // the failure callback.
            val callbackKey = eventPayload.optString("id")
            // A null event name skips the lookup and falls into the unsupported branch.
            val invoker = eventName?.run { S_METHOD_INVOKER_CACHE[this] }
            // A registered name whose stored invoker is null is also treated as unsupported.
            if (invoker?.first != null && invoker.second != null) {
                val handler = invoker.first as HandlerProxy<*>
                val methodInvoker = invoker.second as MethodInvoker
                // Missing or non-object "param"/"post" give null, and missing "action"/"once" give
                // empty strings. The request is built regardless.
                val param = eventPayload.optJSONObject("param")
                val post = eventPayload.optJSONObject("post")
                val callAction = eventPayload.optString("action")
                val once = eventPayload.optString("once")
                val eventReq =
                    BridgeEventReq(callbackKey, eventName, post, once, callAction, param)
                val eventTask = BridgeEventTask(
                    methodInvoker,
                    handler,
                    source,
                    eventReq,
                    callbackKey,
                    eventName
                )
                // The main-thread flag is checked first, so an invoker reporting both flags runs
                // on the main thread. Without either flag the task goes to the shared executor,
                // and the returned future is discarded.
                when {
                    // 接口要求运行在主线程中
                    methodInvoker.runsOnMainThread() -> TaskExecutor.runOnMain(eventTask)
                    // 接口要求运行在后台线程，不能在主线程中运行
                    methodInvoker.runsInBackground() -> TaskExecutor.runOnIo(eventTask)
                    // 无特殊要求
                    else -> TaskExecutor.executor().submit(eventTask)
                }
            } else {
                val tag = "不支持API或方法未注册:%s "
                BridgeLogger.log(tag, eventName)
                // Without an id the failure is only logged, and the page gets no response.
                if (!TextUtils.isEmpty(callbackKey)) {
                    // 将执行结果回调给H5
                    source.onBridgeCallback(
                        callbackKey,
                        BridgeCallResp.failed(TBSBridgeCode.FUNCTION_NOT_EXISTS)
                            .withAsyncErr(eventName, "不支持API或方法未注册")
                    )
                }
            }
        }

        /**
         * 触发具体的切面事件回调
         *
         * @param source    桥接来源
         * @param eventJson 调用参数
         */
        @JvmStatic
        fun invokeNativeEvent(source: ITBSBridgeSource, eventJson: String?) {
            // Malformed or absent JSON is only logged; no callback is possible because no id could
            // be read.
            val eventJsonObj = TBSJsonUtil.parseToJSONObject(eventJson)
            if (eventJsonObj == null) {
                BridgeLogger.log("JS调用tbsBridgeNativeEvent参数不存在或格式错误，无法进行下一步处理")
            } else {
                // A missing "name" becomes an empty string. Unless that name was registered, it
                // ends in the unsupported branch.
                val eventName = eventJsonObj.optString("name")
                invokeBridgeEvent(source, eventName, eventJsonObj)
            }
        }

        /**
         * 触发具体的切面事件回调
         *
         * @param source    桥接来源
         * @param eventJson 调用参数
         */
        @JvmStatic
        fun invokeSubscribeEvent(source: ITBSBridgeSource, eventJson: String?) {
            val eventJsonObj = TBSJsonUtil.parseToJSONObject(eventJson)
            if (eventJsonObj == null) {
                BridgeLogger.log("JS调用tbsBridgeSubscribeEvent参数不存在或格式错误，无法进行下一步处理")
            } else {
                // Every subscribe payload goes to the single event-bus method of the event
                // handler, whatever name the payload carries.
                invokeBridgeEvent(source, BridgeEventHandler.eventBusName, eventJsonObj)
            }
        }

        /**
         * 触发具体的调用方法，这里是H5K主动调用方法的实现入口
         *
         * @param source    桥接来源
         * @param eventJson 调用参数
         */
        @JvmStatic
        fun invokeBridgeCall(source: ITBSBridgeSource, eventJson: String?) {
            // With unparseable input there is no callback key either, so the call ends silently
            // after logging.
            val callParamsJson = TBSJsonUtil.parseToJSONObject(eventJson)
            if (callParamsJson == null) {
                BridgeLogger.log("JS调用tbsBridgeCall参数不存在或格式错误，无法进行下一步处理")
                return
            }
            val callbackKey = callParamsJson.optString(BridgeAction.KEY_CALLBACK_KEY)
            val action = callParamsJson.optString(BridgeAction.KEY_ACTION)
            // An empty action is answered with NON_EMPTY_PARAMETER, but only when the caller
            // supplied a callback key.
            if (TextUtils.isEmpty(action)) {
                BridgeLogger.log("JS调用tbsBridgeCall参数action不可以为空")
                if (!TextUtils.isEmpty(callbackKey)) {
                    // 将执行结果回调给H5
                    source.onBridgeCallback(
                        callbackKey,
                        BridgeCallResp.failed(TBSBridgeCode.NON_EMPTY_PARAMETER)
                            .withAsyncErr(action, "参数action不可以为空")
                    )
                }
            } else {
                // 获取调用的方法，参数
                val invoker = S_METHOD_INVOKER_CACHE[action] // 获取方法
                if (invoker?.first != null && invoker.second != null) {
                    val handler = invoker.first as HandlerProxy<*>
                    val methodInvoker = invoker.second as MethodInvoker
                    val param = callParamsJson.optJSONObject(BridgeAction.KEY_PARAM)
                    // The callback key travels with the request so the task can answer
                    // asynchronously once the handler finishes.
                    val invokeReq = BridgeCallReq(callbackKey, action, param)
                    val bridgeTask = BridgeCallTask(
                        methodInvoker,
                        handler,
                        source,
                        invokeReq,
                        callbackKey,
                        action
                    )
                    // Uses the same thread selection as events: main first, then IO, otherwise the
                    // shared executor.
                    when {
                        // 接口要求运行在主线程中
                        methodInvoker.runsOnMainThread() -> TaskExecutor.runOnMain(bridgeTask)
                        // 接口要求运行在后台线程，不能在主线程中运行
                        methodInvoker.runsInBackground() -> TaskExecutor.runOnIo(bridgeTask)
                        // 无特殊要求
                        else -> TaskExecutor.executor().submit(bridgeTask)
                    }
                } else {
                    val tag = "不支持API或方法未注册:%s "
                    BridgeLogger.log(tag, action)
                    if (!TextUtils.isEmpty(callbackKey)) {
                        // 将执行结果回调给H5
                        source.onBridgeCallback(
                            callbackKey,
                            BridgeCallResp.failed(TBSBridgeCode.FUNCTION_NOT_EXISTS)
                                .withAsyncErr(action, "不支持API或方法未注册")
                        )
                    }
                }
            }
        }

        /**
         * 触发具体的调用方法，这里是H5K主动调用方法的实现入口，同步调用会阻塞到调用结果返回
         *
         * @param source    桥接来源
         * @param eventJson 调用参数
         * @param eventName 方法名称，为空时从eventJson中读取
         * @return BridgeCallResp 返回结果
         */
        @JvmStatic
        fun invokeBridgeCallSync(
            source: ITBSBridgeSource,
            eventJson: String?,
            eventName: String?
        ): BridgeCallResp {
            // Unlike the async path, every failure here is returned to the caller as a response
            // instead of being sent through onBridgeCallback.
            val callParamsJson = TBSJsonUtil.parseToJSONObject(eventJson)
            if (callParamsJson == null) {
                BridgeLogger.log("JS调用tbsBridgeCall参数不存在或格式错误，无法进行下一步处理")
                return BridgeCallResp.failed(TBSBridgeCode.NON_EMPTY_PARAMETER)
                    .withSyncErr(eventName, "参数不可为空")
            }
            // An explicit eventName wins over the JSON "action". For example, eventName "getInfo"
            // with action "x" invokes getInfo.
            var action = eventName
            if (TextUtils.isEmpty(action)) {
                action = callParamsJson.optString(BridgeAction.KEY_ACTION)
            }
            if (TextUtils.isEmpty(action)) {
                BridgeLogger.log("JS调用tbsBridgeCall参数action不可以为空")
                return BridgeCallResp.failed(TBSBridgeCode.NON_EMPTY_PARAMETER)
                    .withSyncErr(action, "参数action不可以为空")
            }
            // 获取调用的方法，参数
            val invoker = S_METHOD_INVOKER_CACHE[action] // 获取方法
            // Unknown names and names with a null invoker both return FUNCTION_NOT_EXISTS.
            if (invoker?.first == null || invoker.second == null) {
                val tag = "不支持API或方法未注册:%s "
                BridgeLogger.log(tag, action)
                return BridgeCallResp.failed(TBSBridgeCode.FUNCTION_NOT_EXISTS)
                    .withSyncErr(action, "不支持API或方法未注册")
            }
            val handler = invoker.first as HandlerProxy<*>
            val methodInvoker = invoker.second as MethodInvoker
            val param = callParamsJson.optJSONObject(BridgeAction.KEY_PARAM)
            // No callback key is set because the result goes back through the return value.
            val invokeReq = BridgeCallReq(null, action, param)
            return try {
                // Runs on the calling thread, ignoring the invoker's main-thread or background
                // preferences, and blocks until the method returns. A fresh handler is created for
                // this source on each call.
                val objects = methodInvoker.invoke(handler.newHandler(source), source, invokeReq)
                // Only a BridgeCallResp is passed through. A null result or any other type is
                // reported as INNER_ERROR with a distinct message.
                if (objects is BridgeCallResp) objects
                else if (objects == null) BridgeCallResp.failed(TBSBridgeCode.INNER_ERROR)
                    .withSyncErr(action, "执行方法后返回结果为空")
                else BridgeCallResp.failed(TBSBridgeCode.INNER_ERROR)
                    .withSyncErr(action, "执行方法后返回结果类型错误")
            } catch (exception: InvocationTargetException) {
                // Covers exceptions thrown inside the handler method, which arrive wrapped. The
                // wrapper's message may be null, and that null is passed into both the log and the
                // response. Exceptions other than these three reflective types reach the caller.
                val tag = "执行方法%s出错: %s"
                BridgeLogger.log(tag, action, exception.message)
                BridgeCallResp.failed(TBSBridgeCode.INNER_ERROR).withSyncErr(action, exception.message)
            } catch (exception: IllegalAccessException) {
                val tag = "执行方法%s出错: %s"
                BridgeLogger.log(tag, action, exception.message)
                BridgeCallResp.failed(TBSBridgeCode.INNER_ERROR).withSyncErr(action, exception.message)
            } catch (exception: InstantiationException) {
                val tag = "执行方法%s出错: %s"
                BridgeLogger.log(tag, action, exception.message)
                BridgeCallResp.failed(TBSBridgeCode.INNER_ERROR).withSyncErr(action, exception.message)
            }
        }

    }
}
