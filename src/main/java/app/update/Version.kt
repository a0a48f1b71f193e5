/*
 * Holds version and OS requirements parsed by Gson; each field binds to the JSON key of the same
 * name, and only maintenanceMessage is declared nullable.
 */
package app.update

import com.google.gson.annotations.SerializedName

internal data class Version(
    @SerializedName("minimumAppVersion") val minimumAppVersion: String,
    @SerializedName("latestAppVersion") val latestAppVersion: String,
    @SerializedName("minimumSupportedOSVersion") val minimumSupportedOSVersion: String,
    @SerializedName("minimumAllowedOSVersion") val minimumAllowedOSVersion: String,
    @SerializedName("downloadURL") val downloadURL: String,
    @SerializedName("maintenanceMessage") val maintenanceMessage: String?
)
