/*
 * Callback contract for lobby navigation: switching lobby type, opening a game URL, following a
 * path or an external URL, showing or closing external and Unicorn content, and showing the
 * marketing suppression, age verification and intro screens.
 */
package com.velnedex.core.legacy.lobby.common

import androidx.fragment.app.Fragment

import com.velnedex.core.legacy.lobby.casino.unicorn.UnicornFragment
import com.velnedex.core.utils.link.LinkMetadata

import java.net.URL

interface LobbyCallback {
    fun presentLobby(lobbyType: LobbyType)
    fun presentGame(url: URL, offering: String, linkMetadata: LinkMetadata)
    fun goToPath(path: String, forceWebview: Boolean)
    fun goToExternalUrl(url: String)
    fun closeExternalOverlay()
    fun closeExternalContent()
    fun showMarketingSuppressionPopup()
    fun showAgeVerificationPopup()
    fun showExternalContent(fragment: Fragment)
    fun showUnicornContent(fragment: UnicornFragment)
    fun showIntroScreen()
}
