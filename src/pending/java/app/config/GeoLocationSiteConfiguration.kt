/*
 * Wraps a single geoRefetchConfig object read from the JSON key of that name.
 */
package app.config

import com.google.gson.annotations.SerializedName

public data class GeoLocationSiteConfiguration(
    
    @SerializedName("geoRefetchConfig")
    public var geoRefetchConfig: GeoRefetchConfig
)
