/*
 * Pairs a venture name with the game strings for its intro screen; both are nullable.
 */
package com.velnedex.core.legacy.network.model

class VentureIntroConfig(val ventureName: String?, val introScreenGames: List<String>?)
