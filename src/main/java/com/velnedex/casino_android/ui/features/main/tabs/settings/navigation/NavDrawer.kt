/*
 * Receives the link of a chosen leaf menu item.
 */
package com.velnedex.casino_android.ui.features.main.tabs.settings.navigation

interface NavDrawer {
    fun handleLink(link: String?)
}
