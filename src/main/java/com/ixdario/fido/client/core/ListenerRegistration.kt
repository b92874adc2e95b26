/*
 * Keeps an accessibility manager together with the touch-exploration and accessibility-state
 * listeners added to it. On onDestroy it removes both listeners from that same manager. It never
 * adds the listeners itself, so the caller must add them and register this object as a lifecycle
 * callback.
 */
package com.ixdario.fido.client.core

import android.view.accessibility.AccessibilityManager
import androidx.core.view.accessibility.AccessibilityManagerCompat

class ListenerRegistration : LifecycleCallback {
    val manager: AccessibilityManager
    val touchListener: AccessibilityManagerCompat.TouchExplorationStateChangeListener
    val stateListener: AccessibilityManager.AccessibilityStateChangeListener

    constructor(
        manager: AccessibilityManager,
        touchListener: AccessibilityManagerCompat.TouchExplorationStateChangeListener,
        stateListener: AccessibilityManager.AccessibilityStateChangeListener
    ) {
        this.manager = manager
        this.touchListener = touchListener
        this.stateListener = stateListener
    }

    /**
     * The touch listener is removed through the compat helper because it is a compat type, and the
     * state listener is removed directly from the manager.
     */
    override fun onDestroy() {
        AccessibilityManagerCompat.removeTouchExplorationStateChangeListener(
            manager,
            touchListener
        )
        manager.removeAccessibilityStateChangeListener(stateListener)
    }
}
