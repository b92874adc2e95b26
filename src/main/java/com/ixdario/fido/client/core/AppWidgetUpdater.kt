package com.ixdario.fido.client.core

interface AppWidgetUpdater<T> {

    companion object {

        const val DEFAULT_INTERVAL_MS = 60000L
    }

    fun initAppWidget(interval: Long = DEFAULT_INTERVAL_MS)

    fun canRefresh(): Boolean

    fun enqueueUpdateWork(immediate: Boolean = false)

    fun updateAppWidget(
        data: T?,
        appWidgetIds: IntArray? = null,
        saveConfig: Boolean = false
    )

    fun cancel()

    fun clearRefreshTime(  )

    fun getAppWidgetIds(): IntArray

    fun saveRefreshTime()
}
