/*
 * Holds two popup flags plus a message and a URL, all of them non-null.
 */
package com.velnedex.core.legacy.network.model

class MaintenancePopupConfiguration(
    val transitionPopup: Boolean,
    val shutDownPopup: Boolean,
    val message: String,
    val url: String
)
