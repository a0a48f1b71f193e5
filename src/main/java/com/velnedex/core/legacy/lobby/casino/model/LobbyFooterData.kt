/*
 * Bundles footer configurations, tile sections and two text strings.
 */
package com.velnedex.core.legacy.lobby.casino.model

class LobbyFooterData(
    val configurations: Array<FooterConfiguration>,
    val sections: Array<FooterData>,
    val legalTextKey: String,
    val welcomeOfferRules: String
)
