/*
 * Holds one casino game's details: its name, title, play and image URLs, bet limits and display
 * flags. Most fields are nullable, but name, title and both content texts must always be given.
 */
package com.velnedex.core.legacy.network.model

data class CasinoGameDetails(
    val name: String,
    val title: String,
    val standalone: Boolean?,
    val hideHeader: Boolean?,
    val demoUrl: String?,
    val realUrl: String?,
    val infoImgUrlPattern: String?,
    val imgUrlPattern: String?,
    val backgroundImage: String?,
    val representativeColor: String = "",
    val minBet: String?,
    val maxBet: String?,
    val infoDetails: String?,
    val introductionContent: String,
    val howToPlayContent: String,
    val fullscreenDisabled: Boolean?
)
