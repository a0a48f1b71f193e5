/*
 * Callback a creator receives when an overlay's page closes its window.
 */
package com.velnedex.core.legacy.chimera

import com.velnedex.core.web.OverlayWindowCallback

interface ChimeraOverlayFragmentCallback : OverlayWindowCallback {

    override fun onWindowClosed(fragment: ChimeraOverlayFragment)

}
