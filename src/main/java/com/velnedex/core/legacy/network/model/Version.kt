/*
 * Holds app and OS version thresholds and a download URL as plain strings; only the maintenance
 * message is optional, defaulting to null.
 */
package com.velnedex.core.legacy.network.model

data class Version(val minimumAppVersion: String,
                   val latestAppVersion: String,
                   val minimumSupportedOSVersion: String,
                   val minimumAllowedOSVersion: String,
                   val downloadURL: String, val maintenanceMessage: String? = null)
