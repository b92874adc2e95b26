/*
 * Installs an AccessibilityDelegateCompat on the view, replacing any delegate set before it. The
 * delegate lets the default node info be filled first, then overrides the class name and
 * clickability and adds the click action.
 */
package com.bratetia.module.common

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

// 无障碍服务中将文本视图按可点击的按钮播报
fun TextView.applyButtonAccessibility() {
    ViewCompat.setAccessibilityDelegate(
        this,
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                // The super call runs first so that the default text and state stay in the node
                // before the Button class name and the click action override it.
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = Button::class.java.name
                info.isClickable = true
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            }
        }
    )
}
