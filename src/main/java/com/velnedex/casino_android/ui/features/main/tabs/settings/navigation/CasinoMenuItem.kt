/*
 * Node of the menu tree, linked to its parent; toArrayList gives a submenu's rows, the node first
 * and then its children.
 */
package com.velnedex.casino_android.ui.features.main.tabs.settings.navigation

class CasinoMenuItem(val title: String, val link: String?, val parent: CasinoMenuItem?) {
    var subItems: ArrayList<CasinoMenuItem>? = null
    var tapped = false

    fun toArrayList(): ArrayList<CasinoMenuItem> {
        val items = ArrayList<CasinoMenuItem>()
        items.add(this)
        subItems?.let { items.addAll(it) }
        return items
    }
}
