package com.ixdario.fido.client.core

/**
 * Reports events and errors. Attributes may be null.
 */
interface EventReporter {
    /**
     * 上报事件
     */
    fun reportEvent(eventType: String, eventName: String, attributes: String?)

    /**
     * 上报错误
     */
    fun reportError(errorType: String, errorCode: String, attributes: String?)

    /**
     * Returns the reporter so calls can be chained. The listener may be null.
     */
    fun setListener(listener: ResultCallback4?): EventReporter
    fun getListener(): ResultCallback4?
}
