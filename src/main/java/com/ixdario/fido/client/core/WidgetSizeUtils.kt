package com.ixdario.fido.client.core

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.res.Configuration
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.widget.R

/**
 * A placed widget's size in px, from the options its host reports.
 */
object WidgetSizeUtils {

    /**
     * (width, height): in portrait the widget is as wide as its minimum width and as tall as its
     * maximum height, in landscape the other way round; a square of widget_width_height_square
     * while the host has reported no size.
     */
    @JvmStatic
    fun getWidgetSize(context: Context, appWidgetId: Int): Pair<Int, Int> {
        val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId)
        val portrait = context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        val width = options.getInt(if (portrait) AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH else AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        val height = options.getInt(if (portrait) AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT else AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        if (width <= 0 || height <= 0) {
            val side = context.resources.getDimensionPixelSize(R.dimen.widget_width_height_square)
            return Pair(side, side)
        }
        return Pair(DGResource.dip2px(context, width.toFloat()), DGResource.dip2px(context, height.toFloat()))
    }
}
