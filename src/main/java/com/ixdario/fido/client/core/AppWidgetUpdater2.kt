/*
 * Builds and pushes the RemoteViews for one YSSM home-screen widget, with two layouts chosen by
 * device manufacturer. On OPPO devices it inflates a normal layout, gives it a rounded background,
 * turns it into a square bitmap and shows that as an image. Other devices use the widget layout
 * directly, padded to a centered square from the widget's reported size, with the background
 * loaded later through Glide. Both paths attach a click PendingIntent that opens
 * SchemeFilterActivity with an "open_url" extra and then call updateAppWidget.
 */
package com.ixdario.fido.client.core

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RemoteViews

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.AppWidgetTarget
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.common.view.SchemeFilterActivity
import com.bratetia.module.widget.R
import com.bratetia.module.widget.bean.YSSMWidgetConfigBean

/**
 * 更新 YSSM 小组件信息
 */
fun updateYssmWidgetItem(context: Context, appWidgetId: Int, config: YSSMWidgetConfigBean) {

    AppLog.logDebug("dgAppWidgetYSSM updateYSSMWidgetItem, id = $appWidgetId, config = $config")
    // The match ignores case, so "OPPO" and "oppo" both take the bitmap path.
    val isOppo = Build.MANUFACTURER.equals("oppo", ignoreCase = true)
    val defaultOpenUrl = "https://yss.gdzwfw.gov.cn/yss/default/#/pages/gerenma/code/index?from=shortcut&yss_channel=s2"

    if (isOppo) {

        val views = RemoteViews(context.packageName, R.layout.widget_yssm_oppo)
        val widgetCurrentView = LayoutInflater.from(context).inflate(R.layout.widget_layout_yssm_normal, null)
        val roundedDrawable = RoundedBitmapDrawableFactory.create(context.resources, ImageUtils.drawable2Bitmap(ContextCompat.getDrawable(context, R.drawable.bg_widget_yssm)))
        // dip2px yields an integer pixel count, and multiplying by 1.0f gives the Float that
        // cornerRadius needs.
        roundedDrawable.cornerRadius = DGResource.dip2px(context, 20f) * 1.0f
        widgetCurrentView.findViewById<LinearLayout>(R.id.llContainer)!!.background = roundedDrawable
        val widthHeight = context.resources.getDimension(R.dimen.widget_width_height_square).toInt()
        // The inflated view reaches the screen only as this bitmap, so any change to
        // widget_layout_yssm_normal shows up only after this call runs again.
        val realWidgetBitmap = ViewBitmaps.viewToBitmap(widgetCurrentView, widthHeight)
        views.setImageViewBitmap(R.id.iv_bitmap_yssm, realWidgetBitmap)

        //点击跳转地址
        val openUrl = config.openUrl
        // Only null falls back to the default URL. An empty string is passed through unchanged.
        val jumpToUrl = openUrl ?: defaultOpenUrl
        val openAppIntent = SchemeFilterActivity.createIntent(context)
        openAppIntent.putExtra("open_url", jumpToUrl)
        // The request code is the view id, so each layout gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extra of an existing matching intent, so a changed URL
        // applies on the next update. FLAG_IMMUTABLE supplies the mutability flag that newer
        // Android versions require.
        views.setOnClickPendingIntent(
            R.id.iv_bitmap_yssm, PendingIntent.getActivity(
                context,
                R.id.iv_bitmap_yssm,
                openAppIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        val widgetManager = AppWidgetManager.getInstance(context)
        widgetManager.updateAppWidget(appWidgetId, views)

    } else {

        val views = RemoteViews(context.packageName, R.layout.widget_yssm)

        //整个Widget布局都作为点击事件
        val openUrl = config.openUrl
        val jumpToUrl = openUrl ?: defaultOpenUrl
        val openAppIntent = SchemeFilterActivity.createIntent(context)
        openAppIntent.putExtra("open_url", jumpToUrl)
        views.setOnClickPendingIntent(
            R.id.rl_yssm_widget_container, PendingIntent.getActivity(
                context,
                R.id.rl_yssm_widget_container,
                openAppIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        //缩放
        val widgetSize = WidgetSizeUtils.getWidgetSize(context, appWidgetId)
        AppLog.logDebug("dgAppWidgetYSSM, YSSMWidget getSize = $widgetSize")
        val originalWidth = widgetSize.first
        val originalHeight = widgetSize.second
        // Width 300 and height 200 give paddingX 50 and paddingY 0, leaving a centered 200x200
        // area. Equal sides give 0 for both.
        val paddingX = if (originalWidth > originalHeight) ((originalWidth - originalHeight) / 2) else 0
        val paddingY = if (originalWidth > originalHeight) 0 else ((originalHeight - originalWidth) / 2)
        views.setViewPadding(R.id.rl_yssm_widget_container, paddingX, paddingY, paddingX, paddingY)

        // 根据图片原始比例缩放
        val targetWidth = originalWidth - paddingX * 2
        val targetHeight = originalHeight - paddingY * 2
        val radius = context.resources.getDimension(R.dimen.widget_radius)
        val cornerTransform = RoundedCornersTransformation(
            context,
            radius
        )
        // The request decodes at the square's size, keeps a software bitmap so it can be copied
        // into the RemoteViews, then center-crops and rounds the corners by 20dp.
        val option = RequestOptions()
            .override(targetWidth, targetHeight)
            .disallowHardwareConfig()
            .transform(MultiTransformation(CenterCrop(), RoundedCorners(DGResource.dip2px(context, 20f))))
        // When Glide finishes, this target writes the bitmap into iv_yssm_bg of these views for
        // this widget id.
        val backgroundTarget: AppWidgetTarget =
            AppWidgetTarget(context, R.id.iv_yssm_bg, views, *intArrayOf(appWidgetId))
        // The source is a bundled drawable, so no disk cache is used.
        Glide.with(context)
            .asBitmap()
            .apply(option)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .load(R.drawable.bg_widget_yssm)
            .into(backgroundTarget)

        // Switches from the preview view to the real content and background.
        views.setViewVisibility(R.id.iv_yssm_bg, View.VISIBLE)
        views.setViewVisibility(R.id.yssm_real_container, View.VISIBLE)
        views.setViewVisibility(R.id.preview_yssm, View.GONE)

        // This update does not wait for the Glide load, which applies its bitmap afterwards
        // through the target.
        val widgetManager = AppWidgetManager.getInstance(context)
        widgetManager.updateAppWidget(appWidgetId, views)

    }

}
