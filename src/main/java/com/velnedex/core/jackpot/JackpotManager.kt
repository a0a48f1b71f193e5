/*
 * Checks for a site-wide jackpot and, on a win, interrupts the running game and opens the
 * jackpot-win screen. A handshake request runs first, and only when it lists jackpots does a spin
 * request follow. The results are kept in read-only properties of one shared instance.
 */
package com.velnedex.core.jackpot

import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.api.PortalApi
import com.velnedex.core.legacy.chimera.Chimera
import com.velnedex.core.legacy.network.model.CommunityJackpotHandShakeEvent
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.link.LinkMetadata
import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.rx.ioUi

class JackpotManager {

    /**
     * If the handshake has no jackpots, the Maybe completes empty, no spin runs and neither
     * handler fires. communityJackpotValues is still updated.
     */
    fun prepareBonusGame(gn: String) {
        gameName = gn

        // Spin only when the handshake reports available jackpots
        val single =
                DefaultApiManager.getSiteWideJackpot(partnerId, PortalApi.SiteWideJackpotType.HANDSHAKE.event)
                        .doOnSuccess { communityJackpotValues = it }
                        .filter { it.gameEvent?.jackpots?.isNotEmpty() == true }
                        .flatMapSingle {
                            DefaultApiManager.getSiteWideJackpot(partnerId, PortalApi.SiteWideJackpotType.SPIN.event)
                        }

        single
                .ioUi()
                .subscribe(
                        {
                            // This is set before routing, so the win screen can read the spin
                            // result.
                            winningJackpotValue = it
                            Chimera.interruptGame()
                            Router.route("jackpotwin", LinkMetadata.Internal)
                        },
                        { Boilerplate.logger.e(this, "Error preparing bonus game") })
    }

    companion object {
        val jackpotManagerInstance = JackpotManager()
    }

    var communityJackpotValues: CommunityJackpotHandShakeEvent? = null
        private set
    var winningJackpotValue: CommunityJackpotHandShakeEvent? = null
        private set

    var gameName: String? = null
        private set

    /**
     * Read once when the instance is built, so later configuration changes are not seen.
     */
    private val partnerId = "${CoreApplication.ventureConfiguration.partnerId}"
}
