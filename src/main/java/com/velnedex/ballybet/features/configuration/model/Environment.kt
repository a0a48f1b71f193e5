/*
 * Holds one deployment environment's site name, service URLs, chat port and locale; bingo,
 * venture, time zone and game-launch fields are optional, defaulting to empty or null.
 */
package com.velnedex.ballybet.features.configuration.model

import java.io.Serializable
import java.util.Locale

data class Environment constructor(
    val name: String,
    val websiteName: String,
    val baseUrl: String,
    val chatUrl: String,
    val cdnUrl: String,
    val chatPort: Int,
    val paymentsUrl: String,
    val helpUrl: String,
    val locale: Locale,
    val bingoLoggedIn: String = "",
    val bingoLoggedOut: String = "",
    val ventureId: String = "",
    val timeZone: String? = null,
    val gameLaunchWebViewEnv: String = "",
) : Serializable
