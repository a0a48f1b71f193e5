package com.velnedex.core.legacy.chimera

import android.webkit.WebView

/**
 * Gets numeric load states; the overlay reacts only to 1 and 2.
 */
interface ChimeraWebClientCallback {

    /**
     * Called when the load state of the web view changes.
     */
    fun onStateUpdated(view: WebView?, state: Int)

}
