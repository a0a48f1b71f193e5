/*
 * Card that shows a saved snapshot of its tile content in a decoy ImageView until the live content
 * has loaded, then captures that content for later. initialise must run first because it fills the
 * lateinit fields and records the size used as the lookup key. Activation calls updateBackground,
 * which fetches the snapshot and posts a Glide load into the decoy. Data loading, going inactive
 * and scroll settling decide when the content is shown and when DynamicTileSnapshooter takes a new
 * capture.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles.snapshot

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.casino.adapter.GlideApp
import com.velnedex.core.legacy.lobby.casino.adapter.GlideRequests
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.LogUtils

class SnapshotCardLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) :
    CardView(context, attrs, defStyleAttr),
Snapshotable {
    val glide: GlideRequests = GlideApp.with(CoreApplication.instance.applicationContext)
    var disableClick = false
    lateinit var uniqueUrl: String
    lateinit var shooter: DynamicTileSnapshooter
    private lateinit var decoy: ImageView
    lateinit var content: View
    var currentScrollState: Int? = null
    var hasBackground = false
    var isDataLoaded = false
    var contentWidth = 0
    var contentHeight = 0

    fun hasSnapshot() = hasBackground

    fun initialise(
        uniqueUrl: String,
        shooter: DynamicTileSnapshooter,
        content: View,
        disableClick: Boolean) {
        this.disableClick = disableClick
        this.uniqueUrl = uniqueUrl
        this.shooter = shooter
        this.content = content
        // The card's size at this moment forms the lookup key; if the card has not been measured
        // yet, both values are 0 and the key becomes "url:0x0".
        this.contentWidth = measuredWidth
        this.contentHeight = measuredHeight
        decoy = findViewById<ImageView>(R.id.web_component_decoy)
        content.setBackgroundColor(Color.TRANSPARENT)
        updateBackground()
    }

    /**
     * With disableClick set, every descendant is made non-clickable and a full-size overlay added
     * on top receives the clicks. initialise must have set disableClick before this call for that
     * path to apply.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        if (disableClick) {
            disableChildren(this)
            val overlay = View(context)
            addView(overlay, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
            overlay.setOnClickListener(listener)
        } else {
            super.setOnClickListener(listener)
        }
    }

    fun disableChildren(viewGroup: ViewGroup) {
        val childCount = viewGroup.childCount
        for (i in 0 until childCount) {
            val child = viewGroup.getChildAt(i)
            child.isClickable = false
            if (child is ViewGroup) {
                disableChildren(child)
            }
        }
    }

    /**
     * Synchronized on the card. The snapshot lookup runs on the calling thread, and applying the
     * result is posted to the UI thread: a miss resets the decoy, and a hit is loaded by Glide
     * into listener.
     */
    @Synchronized
    fun updateBackground() {
        if (isDataLoaded) {
            content.visibility = VISIBLE
        } else {
            val snapshot = shooter.getSnapshot(uniqueUrl, contentWidth, contentHeight)
            post {
                if (snapshot == null) {
                    clearBackground()
                } else {
                    glide.load(snapshot)
                        .into(listener)
                }
            }
        }
    }

    /**
     * Shows the primary colour with no image and marks the card as having no snapshot.
     */
    fun clearBackground() {
        decoy.background = ColorDrawable(ContextCompat.getColor(context, R.color.colorPrimary))
        decoy.setImageDrawable(null)
        hasBackground = false
    }

    /**
     * Glide target that puts the loaded snapshot into the decoy and records that one is showing.
     */
    private val listener = object : SimpleTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            decoy.setImageDrawable(resource)
            hasBackground = true
        }
    }

    override fun updateView(
        shooter: DynamicTileSnapshooter,
        onPageLoading: () -> Unit,
        onPageLoaded: () -> Unit,
        element: Any) {
        // Always throws, so this card cannot be driven through the Snapshotable update entry.
        throw IllegalAccessException("This method should be called on the ViewHolder instead")
    }

    override fun onViewActive() {
        // Reset so that the first settle to idle after activation counts as a change.
        currentScrollState = null
        updateBackground()
    }

    override fun onViewInactive() {
        // A capture is attempted only when no snapshot is showing; takeSnapshot itself also needs
        // the data to be loaded.
        if (!hasBackground) {
            takeSnapshot()
        }
    }

    fun takeSnapshot() {
        if (isDataLoaded) {
            try {
                // Captures the whole card under its current measured size and sets the result as
                // the decoy background, a separate slot from the image drawable that listener
                // sets.
                val bitmap = shooter.saveSnapshot(uniqueUrl, this)
                if (bitmap != null) {
                    decoy.background = BitmapDrawable(context.resources, bitmap)
                }
            } catch (e: Exception) {
                LogUtils.e(e.message)
            }
        }
    }

    override fun onDataLoading() {
        isDataLoaded = false
    }

    override fun onDataLoaded() {
        isDataLoaded = true
        // Posted so the capture runs in a later UI-thread message, after the content is made
        // visible.
        content.post {
            content.visibility = VISIBLE
            takeSnapshot()
        }
    }

    override fun onViewScrollStateChange(scrollState: Int) {
        // Shows the content only on a move into idle: dragging followed by idle reveals it, but
        // idle reported twice in a row does not.
        if (isDataLoaded && ((currentScrollState == null || currentScrollState != scrollState) && scrollState == RecyclerView.SCROLL_STATE_IDLE)) {
            content.visibility = VISIBLE
        }
        currentScrollState = scrollState
    }
}
