/*
 * Draws one home-screen widget showing a code, its status text and a gradient card, where a tap
 * opens a URL through SchemeFilterActivity. For one manufacturer it inflates an ordinary view,
 * draws it into a bitmap and sends that as a single image. For every other device it fills a
 * RemoteViews layout directly, pads it to a centred square from the measured widget size, and
 * paints the gradient card as a bitmap. It then starts a Glide load of a background drawable into
 * the widget and updates the widget straight away.
 */
package com.ixdario.fido.client.core

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.AppWidgetTarget
import com.bumptech.glide.request.target.Target
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.common.view.SchemeFilterActivity
import com.bratetia.module.widget.R
import com.bratetia.module.widget.bean.YKMWidgetConfigBean

/**
 * fake selects the muted text colour and a smaller code size: 14 or 12 instead of 18.
 */
fun updateWidgetItem(context: Context, fake: Boolean, id: Int, config: YKMWidgetConfigBean) {
    AppLog.logDebug("dgAppWidgetYKM updateYKMWidgetItem fake = $fake, id = $id, config = $config")
    // The manufacturer string is compared ignoring case. This branch returns before the
    // RemoteViews-only path below.
    if (Build.MANUFACTURER.equals("oppo", ignoreCase = true)) {
        val views = RemoteViews(context.packageName, R.layout.widget_ykm_oppo)
        val layoutView =
            LayoutInflater.from(context).inflate(R.layout.widget_layout_ykm_normal, null)
        val tvCodeStatus = layoutView.findViewById<TextView>(R.id.tv_code_status)!!
        tvCodeStatus.text = config.desc ?: ""
        val tvCode = layoutView.findViewById<TextView>(R.id.tv_code)!!
        tvCode.text = config.ykm
        // Integer.MIN_VALUE marks a colour DGResource could not supply. A missing side copies the
        // other, so a missing top with a red bottom gives red to red, and if both are missing both
        // become #EFEFEF.
        var topColor = DGResource.getColor(config.codeTopColor, Integer.MIN_VALUE)
        var bottomColor = DGResource.getColor(config.codeBottomColor, Integer.MIN_VALUE)
        if (topColor == Integer.MIN_VALUE) {
            topColor = bottomColor
        }
        if (bottomColor == Integer.MIN_VALUE) {
            bottomColor = topColor
        }
        if (topColor == Integer.MIN_VALUE && bottomColor == Integer.MIN_VALUE) {
            topColor = DGResource.getColor("#EFEFEF")
            bottomColor = topColor
        }
        val gradientDrawable = GradientDrawable()
        gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        gradientDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        gradientDrawable.colors = intArrayOf(topColor, bottomColor)
        gradientDrawable.cornerRadius = DGResource.dip2px(context, 12f).toFloat()
        layoutView.findViewById<ImageView>(R.id.iv_code_bg)!!.background = gradientDrawable
        // Size here is in dip because the view is drawn to a bitmap; the other path uses sp.
        layoutView.findViewById<TextView>(R.id.tv_code)!!
            .setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (fake) 14f else 18f)
        layoutView.findViewById<TextView>(R.id.tv_code)!!.setTextColor(
            if (fake) {
                ContextCompat.getColor(context, R.color.widget_text_color_desc)
            } else {
                -0x1
            }
        )
        // The whole inflated layout becomes one square bitmap, sized from
        // widget_width_height_square.
        val bitmap = ViewBitmaps.viewToBitmap(
            layoutView,
            context.resources.getDimension(R.dimen.widget_width_height_square).toInt(),
        )
        views.setImageViewBitmap(R.id.iv_bitmap_ykm, bitmap)

        // 设置点击事件
        val openUrl = config.openUrl
            ?: "https://portal.example/default/#/pages/yiqing/daka/user/index/index?from=shortcut&app_channel=s2"
        // A fixed default URL is used when config.openUrl is null.
        val intent = SchemeFilterActivity.createIntent(context)
        intent.putExtra("open_url", openUrl)
        // The view id doubles as the request code. FLAG_UPDATE_CURRENT swaps in the newest
        // open_url extra on a matching existing PendingIntent, and FLAG_IMMUTABLE stops receivers
        // from changing it.
        val pendingIntent = PendingIntent.getActivity(
            context,
            R.id.iv_bitmap_ykm,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.iv_bitmap_ykm, pendingIntent)
        AppWidgetManager.getInstance(context).updateAppWidget(id, views)
        return
    }

    val views = RemoteViews(context.packageName, R.layout.widget_ykm)
    views.setTextViewText(R.id.tv_code_status, config.desc ?: "")
    views.setTextViewText(R.id.tv_code, config.ykm)

    // 设置点击事件
    val openUrl = config.openUrl
        ?: "https://portal.example/default/#/pages/yiqing/daka/user/index/index?from=shortcut&app_channel=s2"
    val intent = SchemeFilterActivity.createIntent(context)
    intent.putExtra("open_url", openUrl)
    // Here the whole container is the click target, so it also serves as the request code.
    val pendingIntent = PendingIntent.getActivity(
        context,
        R.id.rl_ykm_widget_container,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    views.setOnClickPendingIntent(R.id.rl_ykm_widget_container, pendingIntent)

    // 获取widget尺寸信息
    val sizes = WidgetSizeUtils.getWidgetSize(context, id)

    // 设置颜色
    var topColor = DGResource.getColor(config.codeTopColor, Integer.MIN_VALUE)
    var bottomColor = DGResource.getColor(config.codeBottomColor, Integer.MIN_VALUE)
    if (topColor == Integer.MIN_VALUE) {
        topColor = bottomColor
    }
    if (bottomColor == Integer.MIN_VALUE) {
        bottomColor = topColor
    }
    if (topColor == Integer.MIN_VALUE && bottomColor == Integer.MIN_VALUE) {
        topColor = DGResource.getColor("#EFEFEF")
        bottomColor = topColor
    }
    views.setTextViewTextSize(R.id.tv_code, TypedValue.COMPLEX_UNIT_SP, if (fake) 12f else 18f)
    views.setTextColor(
        R.id.tv_code,
        if (fake) {
            ContextCompat.getColor(context, R.color.widget_text_color_desc)
        } else {
            -0x1
        }
    )

    // 计算实际可用尺寸
    val paddingX = if (sizes.first > sizes.second) {
        ((sizes.first - sizes.second) / 2)
    } else {
        0
    }
    val paddingY = if (sizes.first > sizes.second) {
        0
    } else {
        (sizes.second - sizes.first) / 2
    }
    // sizes is (width, height), and the longer side is padded equally at both ends to centre a
    // square. For example, 300 by 200 gives paddingX 50 and paddingY 0.
    views.setViewPadding(R.id.rl_ykm_widget_container, paddingX, paddingY, paddingX, paddingY)
    val margin = context.resources.getDimension(R.dimen.widget_margin_small)
    val gradientDrawable = GradientDrawable()
    gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
    gradientDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
    gradientDrawable.colors = intArrayOf(topColor, bottomColor)
    gradientDrawable.cornerRadius = DGResource.dip2px(context, 12f).toFloat()
    // The card is the full widget width minus two margins and 44dp tall. Its width does not
    // subtract the square padding.
    val bitmap = gradientDrawable.toBitmap(
        sizes.first - (2 * margin).toInt(), DGResource.dip2px(context, 44f)
    )
    views.setImageViewBitmap(R.id.iv_code_bg, bitmap)

    // 加载预览图背景
    val width = sizes.first - paddingX * 2
    // The square left after padding; for example, 300 by 200 gives 200 by 200.
    val height = sizes.second - paddingY * 2
    val startTime = System.currentTimeMillis()
    // The drawable is decoded at that square size, and DATA keeps the source data in Glide's disk
    // cache.
    Glide.with(context).asBitmap().apply(
        RequestOptions().override(width, height).diskCacheStrategy(DiskCacheStrategy.DATA)
    ).listener(object : RequestListener<Bitmap> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            AppLog.logException(
                e, "dgAppWidgetYKM load background fail. ${e?.message}"
            )
            AppLog.logDebug("dgAppWidgetYKM bg time = ${System.currentTimeMillis() - startTime}")
            // Returning false leaves failure handling to Glide and the target; only the log lines
            // are added here.
            return false
        }

        override fun onResourceReady(
            resource: Bitmap?,
            model: Any?,
            target: Target<Bitmap>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            AppLog.logDebug("dgAppWidgetYKM bg time = ${System.currentTimeMillis() - startTime}")
            // These visibility changes go onto the same views object that AppWidgetTarget pushes.
            // Because the listener returns false, the target then sets the bitmap and sends them
            // with it.
            views.setViewVisibility(R.id.iv_ykm_bg, View.VISIBLE)
            views.setViewVisibility(R.id.ykm_real_container, View.VISIBLE)
            views.setViewVisibility(R.id.preview_ykm, View.GONE)
            return false
        }
    }).load(R.drawable.shape_widget_ykm_bg).into(
        AppWidgetTarget(
            context, R.id.iv_ykm_bg, views, *intArrayOf(id)
        )
    )
    // Pushes the text, colours, padding, card and click handling at once, without waiting for the
    // background load.
    AppWidgetManager.getInstance(context).also {
        it.updateAppWidget(id, views)
    }
}
