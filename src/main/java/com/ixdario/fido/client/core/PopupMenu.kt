package com.ixdario.fido.client.core

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bratetia.library.uikit.utils.DGResource

/**
 * 标题栏右上角弹出的菜单：位置由相对屏幕右上角的偏移给出，弹出时背后变暗
 */
class PopupMenu(private val activity: Activity, private val anchor: View) {

    fun interface OnItemClickListener {
        fun onItemClick(position: Int, item: PopupMenuItem)
    }

    private var items: List<PopupMenuItem> = emptyList()
    private var xOffset = 0
    private var yOffset = 0
    private var dimAmount = 0f
    private var backgroundRes = 0
    private var listener: OnItemClickListener? = null

    fun setItems(items: List<PopupMenuItem>) = apply { this.items = items }

    fun setXOffset(offset: Int) = apply { xOffset = offset }

    fun setYOffset(offset: Int) = apply { yOffset = offset }

    fun setDimAmount(amount: Float) = apply { dimAmount = amount }

    fun setBackgroundRes(@DrawableRes res: Int) = apply { backgroundRes = res }

    fun setOnItemClickListener(listener: OnItemClickListener) = apply { this.listener = listener }

    fun show(): PopupWindow {
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            if (backgroundRes != 0) setBackgroundResource(backgroundRes)
        }
        val popup = PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        val padding = DGResource.dip2px(12f)
        items.forEachIndexed { index, item ->
            content.addView(TextView(activity).apply {
                text = item.title
                textSize = 15f
                gravity = Gravity.CENTER_VERTICAL
                compoundDrawablePadding = DGResource.dip2px(8f)
                setPadding(padding * 4 / 3, padding, padding * 2, padding)
                setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0)
                setOnClickListener {
                    popup.dismiss()
                    listener?.onItemClick(index, item)
                }
            })
        }
        popup.setBackgroundDrawable(ColorDrawable(0))
        popup.isOutsideTouchable = true
        val window = activity.window
        val attributes = window.attributes
        val oldDim = attributes.dimAmount
        if (dimAmount > 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            attributes.dimAmount = dimAmount
            window.attributes = attributes
        }
        popup.setOnDismissListener {
            attributes.dimAmount = oldDim
            window.attributes = attributes
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        popup.showAtLocation(anchor, Gravity.TOP or Gravity.END, xOffset, yOffset)
        return popup
    }
}
