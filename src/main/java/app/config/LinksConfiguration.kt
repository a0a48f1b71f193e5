/*
 * Holds an optional string-to-string map of remote links read from JSON.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class LinksConfiguration(
    @SerializedName("remoteLinksConfigurationDictionary") var remoteLinksConfigurationDictionary: Map<String, String>?
)
