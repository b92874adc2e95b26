/*
 * Hands the bridge its six function tasks in the listed order, creating new instances on each
 * call.
 */
package com.ixdario.fido.client.core

class BridgeModules : BaseBridgeModule() {
    override fun getFunctions(): List<ResultTask<*>> {
        return listOf(
            AddNotificationMessageFunction(),
            NotificationSettingFunction(),
            ShowDialogFunction(),
            ShowLoadingFunction(),
            ShowModalFunction(),
            ShowToastFunction()
        )
    }
}
