package com.ixdario.fido.client.core

/**
 * Joins a meeting, by login or anonymously. The display name may be null.
 */
interface EventReporter {
    /**
     * 登录入会
     */
    fun joinByLogin(accessCode: String, password: String, displayName: String?)

    /**
     * 匿名入会
     */
    fun joinAnonymously(confId: String, password: String, displayName: String?)

    /**
     * Returns the reporter so calls can be chained. The listener may be null.
     */
    fun setListener(listener: ResultCallback4?): EventReporter
    fun getListener(): ResultCallback4?
}
