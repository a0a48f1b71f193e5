/*
 * Declares what UnicornWhisperer asks of its host: loading URL suffixes, showing or closing
 * external content, closing overlays, email and more-info screens.
 */
package com.velnedex.core.legacy.lobby.casino.unicorn

import com.velnedex.core.utils.link.LinkMetadata

interface UnicornWhispererCallback {
    fun loadUrl(urlSuffix: String, showCloseButton: Boolean = false)
    fun closeExternalContent()
    fun closeExternalOverlay()
    fun handleEmailIntent(url: String)
    fun showExternalContent(url: String, metadata: LinkMetadata, shouldTrack: Boolean)
    fun showMoreInfo(name: String)
}
