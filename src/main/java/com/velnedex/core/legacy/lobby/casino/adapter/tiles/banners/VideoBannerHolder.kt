/*
 * Binds a casino lobby section to a looping video banner and shows an image placeholder until the
 * first video frame is drawn. bindItem sets the video URL first, because the image height lookup
 * reads it. It then sizes the TextureView from the resolved image and creates a fresh MediaPlayer,
 * which is prepared once the texture's surface exists. A local broadcast or destroy releases the
 * player and unregisters the receiver, while clean only releases the player.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles.banners

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.manifest.HolderImageManager
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.common.inflate
import com.velnedex.core.legacy.lobby.common.loadImg
import com.velnedex.core.legacy.lobby.common.convertDip2Pixels
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.utils.UrlUtils
import com.velnedex.core.utils.link.LinkMetadata

class VideoBannerHolder(parent: ViewGroup)
    : BaseHeroBannerHolder(parent, parent.inflate(R.layout.recycler_item_video_banner)){

    /**
     * Set in bindItem and read by getVideoHeight, so it must be assigned before the image height
     * is requested.
     */
    private var videoUrl: String? = null
    private val videoBanner: TextureView = itemView.findViewById(R.id.video_banner)
    private val imagePlaceholder: ImageView = itemView.findViewById(R.id.image_placeholder)
    /**
     * Replaced on each bind, and the previous instance is released first so a recycled holder does
     * not keep an old player alive.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Wraps the TextureView's SurfaceTexture; it is created when the texture becomes available and
     * released when the texture is destroyed.
     */
    private var videoSurface: Surface? = null

    // Releases the player when the app asks all video banners to free their resources
    private val releaseVideoRsrcReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            destroy()
        }
    }

    init {
        // Registered once per holder and left registered across rebinds; destroy is where it is
        // unregistered.
        LocalBroadcastManager.getInstance(itemView.context).
                registerReceiver(releaseVideoRsrcReceiver, IntentFilter("RELEASE_VIDEO_RESOURCE"))
    }

    override fun bindItem(item: Any) {
        super.bindItem(item)
        // Shows the placeholder for the new item; the first frame that reaches the texture hides
        // it again.
        hideImagePlaceholder(true)
        val casinoSection = item as CasinoGameSection
        videoUrl = casinoSection.videoUrl?.let {
            UrlUtils.resolveURLAsString(it)
        }

        casinoSection.image?.let {
            imageSizeResolver.resolveFinalUrlAndImageHeight(
                    callback = object : HolderImageManager.Callback {
                        override fun updateImage(url: String, height: Float, message: String?) {
                            imagePlaceholder.loadImg(url, height)
                            videoBanner.layoutParams.apply {
                                this.height = itemView.context.convertDip2Pixels(height)
                                this.width = viewWidth
                            }
                        }
                    },
                    context = itemView.context,
                    fullImageUrl = Lobby.buildImageUrl(it, true, true, true),
                    viewWidth = viewWidth,
                    imageHeight = getVideoHeight(Lobby.largeBannerBucket.tallHeight.toFloat())
            )
        }

        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()
        videoBanner.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                // Called for every rendered frame, so once video draws, the placeholder stays
                // hidden.
                hideImagePlaceholder(false)
            }

            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                try {
                    mediaPlayer?.apply {
                                videoSurface = Surface(surface)
                                setSurface(videoSurface)
                                isLooping = true
                                // Preparation waits for this callback because the player needs a
                                // surface first, and playback starts from the prepared listener.
                                prepareAsync()
                                setOnPreparedListener { start() }
                            }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

            }

            // Returning true lets the TextureView release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                videoSurface?.release()
                videoSurface = null
                return true
            }
        }

        videoBanner.setOnClickListener {
            (item as CasinoGameSection).href?.also {
                Router.route(it, LinkMetadata.Internal)
            }
        }

        // The data source is set last, and prepareAsync in the surface callback depends on it.
        videoUrl?.let { url ->
            mediaPlayer?.setDataSource(url)
        }
    }

    /**
     * Passing true makes the placeholder visible; false sets it to GONE so it takes no layout
     * space.
     */
    fun hideImagePlaceholder(show: Boolean) {
        if (!show) imagePlaceholder.visibility = View.GONE
        else imagePlaceholder.visibility = View.VISIBLE
    }

    // Uses the remotely configured height for this video, if any
    fun getVideoHeight(defaultHeight: Float): Float {
        // A configured bucket returns its height early; a null URL or a missing bucket falls
        // through to the default.
        videoUrl?.let {
            RemoteVentureConfigurationManager.getVideoBucket(it)?.also {
                return it.height.toFloat()
            }
        }
        return defaultHeight
    }

    override fun clean() {
        super.clean()
        // Releases the player but leaves the broadcast receiver registered.
        mediaPlayer?.release()
    }

    fun destroy() {
        // Also runs from the broadcast receiver, which is unregistered here.
        mediaPlayer?.release()
        LocalBroadcastManager.getInstance(itemView.context).
                unregisterReceiver(releaseVideoRsrcReceiver)
    }

    companion object
}
