package com.ixdario.fido.client.core

import androidx.fragment.app.FragmentActivity
import com.bratetia.library.uikit.DGLoadingDialog
import org.json.JSONObject

/**
 * 关闭 showLoading 显示的加载框
 */
class HideLoadingFunction : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "hideLoading"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        val manager = (source.context() as? FragmentActivity)?.supportFragmentManager
        (manager?.findFragmentByTag(DGLoadingDialog.FRAGMENT_TAG) as? DGLoadingDialog)?.hideLoading()
        return BridgeResult.success()
    }
}
