package com.ixdario.fido.client.core

/**
 * Result of picking or preparing a file: the file, a failure with its message, or a cancel.
 */
interface FileCallback<T> {
    fun onSuccess(result: T)

    fun onError(code: Int = -1, msg: String?)

    fun onCancel()
}
