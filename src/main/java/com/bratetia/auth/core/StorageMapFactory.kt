/*
 * A lazy initializer that returns a new empty mutable map of URL launchers on each call.
 */
package com.bratetia.auth.core

internal object StorageMapFactory : () -> MutableMap<String, UrlLauncher> {
    override operator fun invoke() = mutableMapOf<String, UrlLauncher>()
}
