package com.bratetia.module.chat.uikit.common.ui

import android.view.View

/**
 * 列表项点击监听接口
 */
interface IRecyclerViewItemClickListener<T> {
	/**
	 * 点击事件
	 *
	 * @param view 监听事件的控件
	 * @param data 触发点击事件的数据
	 * @param position 触发点击事件的列表的位置
	 */
	fun onClick(view: View, data: T, position: Int)
}
