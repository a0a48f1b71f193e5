/*
 * Lets a host be told when the uninstall dialog closes.
 */
package com.velnedex.core.ui.popup.uninstall

interface AppUninstallCallback {

    fun onDismissed()

}
