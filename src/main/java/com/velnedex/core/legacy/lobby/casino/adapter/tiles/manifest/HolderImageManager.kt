/*
 * Fetches an image manifest and picks the URL and display height that match the current banner
 * breakpoint, then reports them through a Callback. Each request disposes the previous
 * subscription, so only the latest result reaches the callback. A missing or incomplete manifest
 * entry, or any request error, falls back to the original URL and the height the caller passed in,
 * along with an error message.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles.manifest

import android.content.Context

import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.common.convertToDp
import com.velnedex.core.legacy.network.model.ImageProperty
import com.velnedex.core.utils.ImageUtils
import com.velnedex.core.utils.UrlUtils

import io.reactivex.disposables.Disposables

import uk.co.elrara.android.boilerplate.utils.rx.ioUi

class HolderImageManager {
    /**
     * Starts out already disposed, so the first dispose call does nothing.
     */
    private var disposable = Disposables.disposed()

    fun resolveFinalUrlAndImageHeight(callback: Callback,
                                      context: Context,
                                      fullImageUrl: String,
                                      viewWidth: Int,
                                      imageHeight: Float) {

        val scaleFromURL = UrlUtils.getImageScaleFromURL(fullImageUrl)

        // Drops any request still in flight so a rebound holder is not updated with an earlier
        // item's image.
        dispose()
        disposable = DefaultApiManager.getImageManifestFile(fullImageUrl)
                .map { mapResponse(context, it.scales, scaleFromURL, viewWidth, fullImageUrl) }
                .ioUi()
                .subscribe(
                        {
                            if (it.success) {
                                callback.updateImage(it.url, it.height)
                            } else {
                                // Throwing inside onNext routes to the error lambda, so an invalid
                                // manifest takes the same fallback as a failed request.
                                throw Exception("Invalid Manifest!")
                            }
                        }, {
                            callback.updateImage(fullImageUrl, imageHeight, it.message ?: "Unknown Exception!")
                        })
    }

    // Picks the manifest entry matching the current banner breakpoint
    fun mapResponse(context: Context,
                    scales: Map<String, List<ImageProperty>>,
                    originalImageScale: String,
                    viewWidth: Int,
                    originalImageUrl: String
    ): ManifestResponse {
        val response = ManifestResponse()
        // Entries are keyed by the scale parsed from the URL and then matched on the banner
        // breakpoint; any miss leaves success false.
        val imageProperties = scales[originalImageScale]
        val desiredImage = imageProperties?.find { it.bucket == Lobby.bannerBucket.breakpoint }

        val image = desiredImage?.image
        val width = desiredImage?.width
        val height = desiredImage?.height

        if (isManifestValid(desiredImage, image, width, height)) {
            // The view width arrives in pixels and is converted to dp before the display height is
            // computed.
            val dpWidth = viewWidth.toFloat().convertToDp(context).toInt()
            // If the URL does not contain "scale", the whole URL is kept.
            val urlBeforeScale = originalImageUrl.substringBefore("scale")
            response.url = UrlUtils.getManifestImageURL(urlBeforeScale, originalImageScale, image!!)
            response.height = ImageUtils.getDisplayHeight(dpWidth, height!!, width!!).toFloat()
            response.success = true
        }
        return response
    }

    fun isManifestValid(imageProperty: ImageProperty?, image: String?, width: Int?, height: Int?) =
            !(imageProperty == null || image == null || width == null || height == null)

    fun dispose() = run {
        if (!disposable.isDisposed) disposable.dispose()
    }

    interface Callback {
        fun updateImage(url: String = "", height: Float = 0f, message: String? = null)

    }

}
