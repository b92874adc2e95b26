/*
 * Event plugin named onVoiceOverStatus that reports touch-exploration changes to the page. start
 * creates two listeners and stores them with the accessibility manager in a ListenerRegistration.
 * It then adds both listeners and registers that object with the host's UI controller, so the
 * listeners are removed when the host is destroyed. Only touch-exploration changes dispatch an
 * event. Accessibility-state changes are received but do nothing.
 */
package com.ixdario.fido.client.core

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.core.view.accessibility.AccessibilityManagerCompat
import org.json.JSONObject

class VoiceOverStatusApi : EventPlugin<JSONObject>() {

    override fun start(source: EventHostContext, param: EventPlugin.PluginCallback<JSONObject>): BridgeResult? {
        // 为辅助技术设置触摸浏览状态改变监听器,监听是否开启了语音提示
        // 为辅助技术设置辅助功能状态改变监听器,监听是否开启了辅助功能
        val touchExplorationListener =
            AccessibilityManagerCompat.TouchExplorationStateChangeListener { isEnabled ->
                onTouchExplorationChanged(source, this, isEnabled)
            }
        val accessibilityChangeListener =
            AccessibilityManager.AccessibilityStateChangeListener { isEnabled ->
                onAccessibilityStateChanged(isEnabled)
            }

        val accessibilityManager =
            source.context().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Holds the exact listener instances that are added below, because removal needs the same
        // objects.
        val callback = ListenerRegistration(
            accessibilityManager,
            touchExplorationListener,
            accessibilityChangeListener
        )
        // 添加监听
        AccessibilityManagerCompat.addTouchExplorationStateChangeListener(
            accessibilityManager,
            touchExplorationListener
        )
        accessibilityManager.addAccessibilityStateChangeListener(
            accessibilityChangeListener
        )
        // 注册生命周期回调,当source销毁时,会取消监听
        source.uiController().registerSourceLifecycleCallback(callback)
        // The listeners are attached before this delegates to the base start, whose result is
        // returned unchanged.
        return super.start(source, param)
    }

    override fun eventName() = "onVoiceOverStatus"

    companion object {
        private fun onTouchExplorationChanged(
            source: EventHostContext,
            handler: VoiceOverStatusApi,
            isEnabled: Boolean
        ) {
            // 触摸浏览状态改变回调
            val json = JSONObject()
            // For example, turning touch exploration on sends status true, which wrapParams wraps
            // and which is dispatched under this plugin's event name.
            json.put("status", isEnabled)
            val data = wrapParams(json)
            source.eventController()
                .dispatchEvent(source, handler.eventName(), data)
        }

        private fun onAccessibilityStateChanged(isEnabled: Boolean) {
            // 辅助功能状态改变回调
        }
    }
}
