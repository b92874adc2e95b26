/*
 * Holds either a response body or a Throwable, and is built only through success or error.
 */
package com.bratetia.module.network.retrofit.global

class BodyResource<T> private constructor(val resource: T? = null, val error: Throwable? = null) {

    /**
     * A success built from a null body reports false here.
     */
    fun isSuccess(): Boolean {
        return resource != null && error == null
    }

    companion object {

        fun <T> success(body: T?): BodyResource<T> {
            return BodyResource(body)
        }

        fun <T> error(error: Throwable): BodyResource<T> {
            return BodyResource(error = error)
        }
    }
}
