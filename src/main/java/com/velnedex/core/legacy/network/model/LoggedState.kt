/*
 * Data class carrying two independent login flags, and nothing forces them to be opposites.
 */
package com.velnedex.core.legacy.network.model

data class LoggedState(
    val loggedIn: Boolean,
    val loggedOut: Boolean
)
