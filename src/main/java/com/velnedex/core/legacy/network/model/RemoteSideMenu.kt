/*
 * Side menu definition for one venture, with separate item arrays for logged-in and logged-out
 * users.
 */
package com.velnedex.core.legacy.network.model

class RemoteSideMenu(
    val ventureName: String?,
    val menuLoggedIn: Array<MenuElement>?,
    val menuLoggedOut: Array<MenuElement>?
)
