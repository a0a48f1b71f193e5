/*
 * Gson-mapped full address built from nine string parts: two address lines, building and street
 * levels, city, county and postcode.
 */
package app.address2

import com.google.gson.annotations.SerializedName

data class RemoteAddress(
    @SerializedName("line1") val addressLine1: String,
    @SerializedName("line2") val addressLine2: String,
    @SerializedName("building") val building: String,
    @SerializedName("subBuilding") val subBuilding: String,
    @SerializedName("street") val street: String,
    @SerializedName("subStreet") val subStreet: String,
    @SerializedName("city") val city: String,
    @SerializedName("county") val county: String,
    @SerializedName("postcode") val postcode: String,
)
