/*
 * Contract for keeping app widgets updated with data of type T on a timed interval, with
 * refresh-due checks and queued update work.
 */
package com.ixdario.fido.client.core

interface AppWidgetUpdater<T> {

    companion object {

        /**
         * One minute; initAppWidget uses it when no interval is passed.
         */
        const val DEFAULT_INTERVAL_MS = 60000L
    }

    fun initAppWidget(interval: Long = DEFAULT_INTERVAL_MS)

    fun isRefreshDue(): Boolean

    fun enqueueUpdateWork(resetThrottle: Boolean = false)

    fun updateAppWidget(
        data: T?,
        appWidgetIds: IntArray? = null,
        saveConfig: Boolean = false
    )

    fun cancel()

    fun resetRefreshTime(  )

    fun getAppWidgetIds(): IntArray

    fun markRefreshed()
}
