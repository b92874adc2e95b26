package com.bratetia.module.videofeed.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixdario.fido.client.core.ResourceLoadListener

/**
 * Loads a picture by URL into an ImageView through Glide, with the given options (placeholder,
 * cross-fade, centre/circle crop, rounded corners) and an optional listener.
 */
class ImageLoader {
    private var context: Context? = null
    private var url: String? = null
    private var options: ImageOptions = ImageOptions()
    private var listener: ResourceLoadListener<Bitmap>? = null

    fun load(context: Context, url: String?, options: ImageOptions): ImageLoader {
        this.context = context
        this.url = url
        this.options = options
        return this
    }

    fun listener(listener: ResourceLoadListener<Bitmap>?): ImageLoader {
        this.listener = listener
        return this
    }

    fun into(view: ImageView) {
        var request = Glide.with(context ?: view.context).asBitmap().load(url)
        if (options.placeholderResId != -1) request = request.placeholder(options.placeholderResId)
        options.placeholderDrawable?.let { request = request.placeholder(it) }
        if (options.errorResId != -1) request = request.error(options.errorResId)
        val transforms = mutableListOf<Transformation<Bitmap>>()
        if (options.isCenterCrop) transforms.add(CenterCrop())
        if (options.isCircleCrop) transforms.add(CircleCrop())
        if (options.isRoundCorners) {
            transforms.add(GlideRoundedCornersTransform(8f, GlideRoundedCornersTransform.CornerType.ALL))
        }
        if (transforms.isNotEmpty()) request = request.transform(*transforms.toTypedArray())
        if (options.isSkipMemoryCache) request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        if (options.isCrossFade) request = request.transition(BitmapTransitionOptions.withCrossFade())
        if (options.targetSize.x > 0 && options.targetSize.y > 0) request = request.override(options.targetSize.x, options.targetSize.y)
        if (options.aspectRatio > 0f && options.aspectRatio < 1f) request = request.thumbnail(options.aspectRatio)
        listener?.let { loadListener ->
            request = request.listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean =
                    loadListener.onLoadFailed(e?.message, isFirstResource)

                override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean =
                    resource != null && loadListener.onResourceReady(resource, isFirstResource)
            })
        }
        request.into(view)
    }
}
