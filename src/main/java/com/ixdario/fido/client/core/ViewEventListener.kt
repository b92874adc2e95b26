/*
 * Callback that receives an event ID and string extras, along with an optional activity and
 * loading view.
 */
package com.ixdario.fido.client.core

import android.app.Activity
import android.view.View

interface ViewEventListener {
    fun onViewEvent(activity :Activity?, loadingView : View?, eventID : String, extras : Map<String, String>)
}
