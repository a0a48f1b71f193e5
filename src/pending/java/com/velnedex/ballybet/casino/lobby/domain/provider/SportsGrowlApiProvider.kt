/*
 * Exposes the given SportsGrowlConfig through a lazily initialized property.
 */
package com.velnedex.ballybet.casino.lobby.domain.provider

import config.SportsGrowlConfig

class SportsGrowlApiProvider(val config: SportsGrowlConfig) {

    val sportsGrowlApi by lazy { config }
}
