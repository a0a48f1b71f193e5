/*
 * A promotion tile whose display, scheduling and device-targeting fields are all nullable, with
 * start and expiry dates kept as raw strings.
 */
package com.velnedex.core.legacy.network.model

data class CasinoPromotion(
    val bucket: String?,
    val title: String?,
    val path: String?,
    val image: String?,
    val url: String?,
    val startDate: String?,
    val expiryDate: String?,
    val loadingScreenSupport: Boolean?,
    var size: CasinoGameSize?,
    val partners: List<String>?,
    val devices: List<String>?,
    val excludeDevices: List<String>?
): LobbyTile {
    /**
     * Always PROMOTION; size is the only mutable property.
     */
    override val type: Int
        get() = LobbyTile.PROMOTION
}
