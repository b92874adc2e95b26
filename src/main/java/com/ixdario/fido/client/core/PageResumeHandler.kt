package com.ixdario.fido.client.core

import org.json.JSONObject

/**
 * 页面再次显示的事件 onPageResume, 事件数据为页面恢复时带回的数据
 */
class PageResumeHandler : JsCallbackHandler<JSONObject>() {

    override fun getName(): String = "onPageResume"

    override fun handle(source: BridgeSource, call: JsCall<JSONObject>, callback: BridgeCallback) {
        super.handle(source, call, callback)
        source.uiController().registerSourceLifecycleCallback(ResumeListener(source))
    }

    private class ResumeListener(private val source: BridgeSource) : LifecycleCallback {
        override fun onActivate(param: Any?) {
            source.eventController().dispatchEvent(source, "onPageResume", param)
        }

        override fun equals(other: Any?): Boolean = other is ResumeListener && other.source === source

        override fun hashCode(): Int = System.identityHashCode(source)
    }
}
