/*
 * Two callbacks, one for refreshing and one for loading more.
 */
package com.ixdario.fido.client.core

interface RefreshLoadListener {
    fun onRefresh()

    fun onLoadMore()
}
