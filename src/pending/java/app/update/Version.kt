package app.update

import yj.b_2

/**
 * Each property is annotated with its own name. Only maintenanceMessage is nullable.
 */
internal data class Version(
    @b_2("minimumAppVersion") val minimumAppVersion: String,
    @b_2("latestAppVersion") val latestAppVersion: String,
    @b_2("minimumSupportedOSVersion") val minimumSupportedOSVersion: String,
    @b_2("minimumAllowedOSVersion") val minimumAllowedOSVersion: String,
    @b_2("downloadURL") val downloadURL: String,
    @b_2("maintenanceMessage") val maintenanceMessage: String?
)
