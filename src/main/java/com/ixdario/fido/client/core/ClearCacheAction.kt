package com.ixdario.fido.client.core

import com.bratetia.library.storage.DGStorage
import org.json.JSONObject

class ClearCacheAction : ResultTask<JSONObject> {
    override fun execute(
        source: EventHostContext,
        param: JSONObject,
        bridgeCallback: BridgeCallback
    ) {
        // Only sources that hold their own cache get this step, run on the main thread with false
        // passed to clearCache.
        if (source is CacheableSource) {
            HandlerUtil.runOnMainThread(Runnable { clearCacheOf(source) })
        }

        // Runs in the background, independent of the main-thread step; the callback fires only
        // after disk clearing finishes.
        HandlerUtil.runOnBackground(Runnable { clearAllCaches(source, bridgeCallback) })
    }

    companion object {
        private fun clearCacheOf(hostContext: CacheableSource) {
            hostContext.clearCache(false)
        }

        /**
         * 清除文件缓存
         *
         * @param bridgeCallback 清除完成后的回调
         */
        private fun clearAllCaches(source: EventHostContext, bridgeCallback: BridgeCallback) {
            // Deletes the app cache directory before clearing memory and disk storage.
            FileUtils.deleteRecursively(source.context().cacheDir)
            DGStorage.getScopeStorage().clearMemoryCache()
            DGStorage.getScopeStorage().clearDiskCache()
            bridgeCallback.onSuccess()
        }
    }

    override fun getId(): String {
        return "clearCache"
    }
}
