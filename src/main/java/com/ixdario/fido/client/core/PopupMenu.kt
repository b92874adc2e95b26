package com.ixdario.fido.client.core

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.PopupWindow
import androidx.annotation.DrawableRes
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.chat.databinding.ChatPopupMenuBinding
import com.bratetia.module.chat.databinding.ChatPopupMenuItemBinding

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
        val menuBinding = ChatPopupMenuBinding.inflate(LayoutInflater.from(activity))
        if (backgroundRes != 0) menuBinding.rootList.setBackgroundResource(backgroundRes)
        val popup = PopupWindow(menuBinding.root, DGResource.dip2px(150f), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        menuBinding.rootList.adapter = object : BaseAdapter() {
            override fun getCount() = items.size
            override fun getItem(position: Int) = items[position]
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = ChatPopupMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                row.ivMenuIcon.setImageResource(items[position].iconRes)
                row.ivMenuLabel.text = items[position].title
                return row.root
            }
        }
        menuBinding.rootList.setOnItemClickListener { _, _, position, _ ->
            popup.dismiss()
            listener?.onItemClick(position, items[position])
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
