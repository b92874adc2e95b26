package com.ixdario.fido.client.core

import androidx.fragment.app.FragmentActivity
import com.bratetia.library.uikit.DGLoadingDialog
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

/**
 * 显示加载框 (title, needMask), 一个页面同时只有一个
 */
class ShowLoadingFunction : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "showLoading"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        val activity = source.context() as? FragmentActivity
            ?: return BridgeResult.fail(DGBridgeCode.INNER_ERROR.errCode, "no page to show on")
        val manager = activity.supportFragmentManager
        (manager.findFragmentByTag(DGLoadingDialog.FRAGMENT_TAG) as? DGLoadingDialog)?.hideLoading()
        DGLoadingDialog()
            .setMsg(param.optString("title"))
            .setNeedMask(param.optBoolean("needMask", false))
            .show(manager, DGLoadingDialog.FRAGMENT_TAG)
        return BridgeResult.success()
    }
}
