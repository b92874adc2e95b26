/*
 * Bridge function with the id showModal that turns a BridgeDialogReq into a DGDialogFragment and
 * shows it. execute picks a host activity and copies the request's text, colours, buttons and
 * sizes into the dialog builder, passing each size through DGResource.dip2px. It shows the dialog
 * only when that activity is a FragmentActivity. When a button is pressed, that button's id is
 * sent back through the bridge callback as a JSON object.
 */
package com.ixdario.fido.client.core

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bratetia.library.uikit.dialog.DGDialogConfig
import com.bratetia.library.uikit.dialog.DGDialogFragment
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.uikit.bean.BridgeDialogReq
import org.json.JSONObject

class ShowModalFunction : BridgeFunction<BridgeDialogReq> {

    /**
     * Only the pressed button's id reaches the caller, as {"id": ...}. The which index and the
     * fragment are not used.
     */
    private fun onButtonSelected(
        callback: BridgeCallback,
        which: Int, button: DGDialogConfig.Button,
        fragment: DGDialogFragment
    ) {
        val json = JSONObject()
        json.put("id", button.id)
        callback.onSuccess(json)
    }

    override fun execute(source: BridgeSource, param: BridgeDialogReq, callback: BridgeCallback) {
        // Only when zIndex is exactly 1.0 is getTopActivity() tried first, with
        // getActivityByContext(context) as the fallback.
        val activity = if (param.zIndex == 1.0) {
            com.blankj.utilcode.util.ActivityUtils.getTopActivity()
                ?: com.blankj.utilcode.util.ActivityUtils.getActivityByContext(source.context())
        } else {
            com.blankj.utilcode.util.ActivityUtils.getActivityByContext(source.context())
        }
        // Each optional size is converted only when the request supplies it. A null size stays
        // null, so the builder keeps its own setting for it.
        val dialog = DGDialogFragment.create()
            .setTitle(param.title)
            .setTitleColor(param.titleColor)
            .setContent(param.content)
            .setContentColor(param.contentColor)
            .setMaskColor(param.maskColor)
            .setBackgroundColor(param.backgroundColor)
            .setButton(*param.buttons)
            .setButtonHeight(param.buttonHeight?.let { DGResource.dip2px(it.toDouble().toFloat()) })
            .setContentTopOffset(param.contentTopOffset?.let { DGResource.dip2px(it.toDouble().toFloat()) })
            .setCornerRadius(param.cornerRadius?.let { DGResource.dip2px(it.toDouble().toFloat()) })
            .setHeaderPaddingBottom(param.headerPaddingBottom?.let { DGResource.dip2px(it.toDouble().toFloat()) })
            .setHeaderPaddingLeft(param.headerPaddingLeft?.let { DGResource.dip2px(it.toDouble().toFloat()) })
            .setHeaderPaddingRight(param.headerPaddingRight?.let { DGResource.dip2px(it.toDouble().toFloat()) })
            .setHeaderPaddingTop(param.headerPaddingTop?.let { DGResource.dip2px(it.toDouble().toFloat()) })
            .setIcon(param.icon)
            .setWidth(param.width?.let { DGResource.dip2px(it.toDouble().toFloat()) })
            .setIconWidth(param.iconWidth?.let { DGResource.dip2px(it.toDouble().toFloat()) })
            .setIconHeight(param.iconHeight?.let { DGResource.dip2px(it.toDouble().toFloat()) })
            .setIconTextSpacing(param.iconTextSpacing?.let { DGResource.dip2px(it.toDouble().toFloat()) })
            .setMaxHeight(param.maxHeight?.let { DGResource.dip2px(it.toDouble().toFloat()) })
            .setTitleContentSpacing(param.titleContentSpacing?.let { DGResource.dip2px(it.toDouble().toFloat()) })
            .setSeparatorColor(param.separatorColor)
            .setMaskClosable(param.maskClosable)
            .setIDGDialogControlListener { which, button, dialog ->
                onButtonSelected(callback, which, button, dialog)
            }
            .build()

        // If neither activity lookup gives a FragmentActivity, no dialog is shown and the callback
        // is never called, so the caller receives no reply.
        if (activity is FragmentActivity) {
            dialog.showDialog(activity.supportFragmentManager, "showModal")
        }
    }

    /**
     * The same string is used as the fragment tag when the dialog is shown.
     */
    override fun getId(): String {
        return "showModal"
    }

}
