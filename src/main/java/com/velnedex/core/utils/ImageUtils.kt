/*
 * Loads remote images into ImageViews through Glide, optionally rewriting the URL for screen
 * density first, and scales heights to keep an aspect ratio.
 */
package com.velnedex.core.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.velnedex.core.helpers.DisplayDensityType
import com.velnedex.core.sdk.CoreApplication

import java.lang.ref.WeakReference

object ImageUtils {

    /**
     * The view is held only weakly, so a pending load does not keep it alive; if it has been
     * collected, the listener still gets the drawable.
     */
    fun loadImage(url: String?, image: ImageView, listener: ((Drawable) -> Unit)? = null) {
        val imageView = WeakReference(image)
        // Using the application context ties the request to the app's lifetime rather than to an
        // activity or fragment.
        Glide.with(CoreApplication.instance.applicationContext)
                .load(url)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        imageView.get()?.setImageDrawable(resource)
                        listener?.invoke(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // Nothing to be done here
                    }
                })
    }

    fun loadImageWithScale(context: Context, urlString: String?, view: ImageView) {
        urlString?.apply {
            val scale = DisplayDensityType.getDensityType(context).scale
            // Every literal "s%s" token in the URL is swapped for the density scale string; a URL
            // without the token is left unchanged.
            val urlForDensity = replace("s%s", scale)
            loadImage(UrlUtils.resolveURL(urlForDensity).toString(), view)
        }
    }

    /**
     * Uses integer math, for example width 300 with an original of 200 high by 400 wide gives
     * 300*200/400 = 150; a zero widthOriginal throws ArithmeticException.
     */
    fun getDisplayHeight(width: Int, heightOriginal: Int, widthOriginal: Int) = width * heightOriginal / widthOriginal
}
