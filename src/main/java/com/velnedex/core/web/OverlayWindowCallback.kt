/*
 * Callback for overlay window creation, closing and permission launches; each method has an empty
 * default, so implementers override only what they need.
 */
package com.velnedex.core.web

import android.webkit.PermissionRequest
import com.velnedex.core.legacy.chimera.ChimeraOverlayFragment

interface OverlayWindowCallback {
    fun onCreateWindow(fragment: ChimeraOverlayFragment) {

    }

    fun onWindowClosed(fragment: ChimeraOverlayFragment) {

    }

    fun launch(request: PermissionRequest?, permission: String) {

    }

}
