/*
 * Shows an in-app floating message banner at the top of the screen for the bridge call
 * "addNotificationMessage", with an optional short vibration. createResult builds the float window
 * from a layout and hands the inflated view through the companion's bindItemView to bindMessage.
 * bindMessage fills the label, title, subtitle and image from the JSON parameter and installs a
 * click handler. A random UUID tag ties the view to its float window: it is set both as the
 * float's tag and as the view's tag, so onMessageClick can read it back and dismiss that same
 * banner. The banner also dismisses itself after the given duration.
 */
package com.ixdario.fido.client.core

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.VibrateUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.uikit.easyfloat.EasyFloat
import com.bratetia.library.uikit.easyfloat.enums.SidePattern
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.uikit.R
import com.bratetia.module.uikit.bean.InnerMsgLabelEnum
import java.util.UUID
import org.json.JSONObject

class AddNotificationMessageFunction : BridgeFunction<JSONObject> {

    override fun getId() = "addNotificationMessage"

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult? {
        // The default of -1 means no vibration; any value of 0 or more picks a vibration length
        // below.
        val impactFeedback = param.optInt("impactFeedback", -1)
        // The duration is in seconds, with a default of 5; it is converted to milliseconds for
        // auto-dismiss, so 5 becomes 5000 ms.
        val duration = param.optInt("duration", 5)
        // A fresh UUID is made on each call, so each banner gets its own tag and a click dismisses
        // only the banner whose view carries it.
        val tag = UUID.randomUUID().toString()
        val context = source.context()
        EasyFloat.with(context)
            .setLayout(R.layout.uikit_view_float_message) {
                // `it` is the inflated layout view. The tag is stored on it before binding because
                // onMessageClick casts the view's tag back to a String.
                bindItemView(tag, this, param, it)
            }
            .setMatchParent(true, false)
            .setSidePattern(SidePattern.MSG_TOP)
            .setImmersionStatusBar(true)
            .setAutoDismissDuration(duration * 1000L)
            .setDragEnable(true)
            .setTag(tag)
            .show()

        if (impactFeedback >= 0) {
            // 0 gives 25 ms and 2 gives 75 ms; 1 or any other non-negative value gives 50 ms.
            VibrateUtils.vibrate(when (impactFeedback) {
                0 -> 25L
                2 -> 75L
                else -> 50L
            })
        }
        // Success is reported whatever fields are present; missing title, subtitle or image only
        // hide their views.
        return BridgeResult.success()
    }

    private fun bindMessage(view: View, param: JSONObject) {
        // optString returns an empty string for missing keys, which the isEmpty checks below treat
        // as absent.
        val title = param.optString("title")
        val subtitle = param.optString("subtitle")
        val image = param.optString("image")
        val openUrl = param.optString("openUrl")
        val extra = param.optJSONObject("extra")
        var labelEnum: InnerMsgLabelEnum? = null
        if (extra != null) {
            // optInt gives 0 when emergencyLevel is missing; if fromTag yields null, the label is
            // left as the layout defines it.
            labelEnum = InnerMsgLabelEnum.fromTag(extra.optInt("emergencyLevel"))
        }

        (view.requireViewById<View>(R.id.cv_container).layoutParams as ViewGroup.MarginLayoutParams)
            .topMargin = BarUtils.getStatusBarHeight() + DGResource.dip2px(12f)

        // requireViewById throws if the layout lacks an id. The container margin set just above
        // places the card below the status bar (status bar height plus 12 dp), because the float
        // uses immersion mode.
        val tvLabel = view.requireViewById<TextView>(R.id.tv_label)
        val ivImage = view.requireViewById<ImageView>(R.id.iv_image)
        val tvTitle = view.requireViewById<TextView>(R.id.tv_title)
        val tvContent = view.requireViewById<TextView>(R.id.tv_content)
        if (labelEnum != null) {
            tvLabel.visibility = View.VISIBLE
            tvLabel.setText(labelEnum.title)
            tvLabel.setTextColor(ContextCompat.getColor(view.context, labelEnum.titleColor))
            val bg = GradientDrawable()
            bg.shape = GradientDrawable.RECTANGLE
            // The enum's radius is in dp and is converted to pixels here.
            bg.cornerRadius = DGResource.dip2pxFloat(view.context, labelEnum.bgRadius.toFloat())
            bg.setColor(ContextCompat.getColor(view.context, labelEnum.bgColor))
            tvLabel.background = bg
            tvLabel.setCompoundDrawablesWithIntrinsicBounds(labelEnum.icon, 0, 0, 0)
        }
        tvTitle.text = title
        tvTitle.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        tvContent.text = subtitle
        tvContent.visibility = if (TextUtils.isEmpty(subtitle)) View.GONE else View.VISIBLE
        ivImage.visibility = if (TextUtils.isEmpty(image)) View.GONE else View.VISIBLE
        // The image is loaded only for a non-empty URL, scaled with fit-center and then given 4 dp
        // rounded corners on all four sides.
        if (!TextUtils.isEmpty(image)) {
            val radius = DGResource.dip2px(4f).toFloat()
            Glide.with(view.context)
                .load(image)
                .transform(FitCenterTransformation(), GranularRoundedCorners(radius, radius, radius, radius))
                .into(ivImage)
        }

        view.setOnClickListener { v ->
            onMessageClick(openUrl, view, v)
        }
    }

    private fun onMessageClick(openUrl: String, view: View, v: View) {
        // An empty openUrl skips navigation, but the banner is still dismissed below.
        if (!openUrl.isNullOrEmpty()) {
            DGRouter.with(v.context)
                .url(openUrl)
                .forward()
        }

        // `view` is the banner root whose tag bindItemView set; the cast fails if the view was
        // bound without it.
        val tag: String = view.tag as String
        EasyFloat.dismiss(tag)
    }

    companion object {
        /**
         * Sets the tag before binding, so the click handler that bindMessage installs can always
         * find the tag.
         */
        private fun bindItemView(tag: String, function: AddNotificationMessageFunction, param: JSONObject, view: View) {
            view.tag = tag
            function.bindMessage(view, param)
        }
    }

}
