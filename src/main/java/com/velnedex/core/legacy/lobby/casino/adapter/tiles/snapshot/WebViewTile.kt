/*
 * Web view tile that builds its loader once through UnicornManager.setupWebView and passes it
 * pending loading data, either at once or two seconds later. Scheduling a delayed load removes any
 * earlier delayed one, so only the latest one runs.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles.snapshot

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.casino.unicorn.UnicornManager
import com.velnedex.core.ui.widgets.NetworkAwareWebView

class WebViewTile @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) :
    NetworkAwareWebView(context, attrs, defStyleAttr) {
    private var loader: ((UnicornManager.LoadingData) -> Unit)? = null

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
    }

    fun getLoader(
        unicornManager: UnicornManager,
        position: Int
    ): ((UnicornManager.LoadingData) -> Unit) {
        // Created on the first call and reused afterwards, so position only matters the first
        // time.
        return loader ?: unicornManager.setupWebView(this, null, false, position)
            .also { loader = it }
    }

    internal var pendingLoadingData: UnicornManager.LoadingData? = null
        /**
         * The setter shares the instance lock with loadPending.
         */
        @Synchronized set

    // Kept as the posted Runnable so it can be removed again
    private var delayedCallback: Runnable? = null
    fun cancelPending() {
        delayedCallback?.let { removeCallbacks(it) }
    }

    @Synchronized
    fun loadPending(
        unicornManager: UnicornManager,
        immediate: Boolean,
        position: Int
    ) {
        // Consumes the pending data and clears it; when nothing is pending it does nothing.
        val action = {
            pendingLoadingData?.let {
                getLoader(unicornManager, position).invoke(it)
                pendingLoadingData = null
                it
            }
        }
        if (immediate) {
            action()
        } else {
            cancelPending()
            Runnable {
                action()
                // Cleared so cancelPending has nothing to remove after the run.
                delayedCallback = null
            }.also {
                delayedCallback = it
                postDelayed(it, 2000L)
            }
        }
    }
}
