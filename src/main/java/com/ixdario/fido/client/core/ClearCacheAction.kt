/*
 * Bridge action with the id clearCache. When the caller is a fragment host, it clears that host's
 * cache on the main thread. In parallel, on a background thread, it deletes the context's cache
 * directory, empties the scoped storage memory and disk caches, and then reports success. The two
 * threads are not ordered, so success can be reported before the host's cache is cleared.
 */
package com.ixdario.fido.client.core

import com.blankj.utilcode.util.FileUtils
import com.bratetia.library.storage.DGStorage
import org.json.JSONObject

class ClearCacheAction : BridgeFunction<JSONObject> {
    override fun execute(
        source: BridgeSource,
        param: JSONObject,
        bridgeCallback: BridgeCallback
    ) {
        if (source is BridgeFragmentApi) {
            HandlerUtil.runOnMainThread(Runnable { clearCacheOf(source) })
        }

        HandlerUtil.runOnBackground(Runnable { clearAllCaches(source, bridgeCallback) })
    }

    companion object {
        private fun clearCacheOf(hostContext: BridgeFragmentApi) {
            hostContext.clearCache(false)
        }

        /**
         * 清除文件缓存
         *
         * @param bridgeCallback 清除完成后的回调
         */
        private fun clearAllCaches(source: BridgeSource, bridgeCallback: BridgeCallback) {
            FileUtils.delete(source.context().cacheDir)
            DGStorage.scopeStorage.clearMemoryCache()
            DGStorage.scopeStorage.clearDiskCache()
            // Runs only after all three clears return, so if any of them throws, onSuccess is
            // never called.
            bridgeCallback.onSuccess()
        }
    }

    override fun getId(): String {
        return "clearCache"
    }
}
