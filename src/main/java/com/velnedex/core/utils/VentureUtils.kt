/*
 * Looks up details of the running venture by matching the configured environment's venture name
 * against ventureName1 of each Ventures constant, and classifies the environment by its name.
 */
package com.velnedex.core.utils

import com.velnedex.core.data.models.enums.Ventures
import com.velnedex.core.sdk.CoreApplication

object VentureUtils {

    fun findVentureName1(): String {
        // first throws NoSuchElementException when no constant matches, so each lookup of this
        // kind fails for an unlisted venture name.
        return (Ventures.values().first {
            it.ventureName1 == CoreApplication.configuration.environment().ventureName
        }).ventureName1
    }

    fun findVentureName2(): String {
        return (Ventures.values().first {
            it.ventureName1 == CoreApplication.configuration.environment().ventureName
        }).ventureName2
    }

    fun findVentureWebsiteName(): String {
        return (Ventures.values().first {
            it.ventureName1 == CoreApplication.configuration.environment().ventureName
        }).websiteName
    }

    fun isLiveEnvironment(): Boolean {
        return CoreApplication.configuration.environment().name == "LIVE"
    }

    fun isPPEnvironment(): Boolean {
        // This is a case-insensitive substring test, so an environment named "PP1" or "uatpp" both
        // count.
        return CoreApplication.configuration.environment().name.lowercase().contains("pp")
    }

    fun findGatekeeperName(): String {
        return (Ventures.values().first {
            it.ventureName1 == CoreApplication.configuration.environment().ventureName
        }).let { if (it.gateKeeper.isNotEmpty()) it.gateKeeper else it.ventureName1 }
    }

    fun isSpanishVenture(): Boolean {
        val ventureName = CoreApplication.configuration.environment().ventureName

        return ventureName == Ventures.BOTEMANIA.ventureName1 ||
                ventureName == Ventures.CANALBINGO.ventureName1 ||
                ventureName == Ventures.MONOPOLYCASINOSPAIN.ventureName1
    }
}
