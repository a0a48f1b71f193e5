/*
 * Gson-mapped response body listing candidate addresses under the JSON key "addresses".
 */
package app.address2

import com.google.gson.annotations.SerializedName

data class GetPotentialAddressesResponse(
    @SerializedName("addresses") val addresses: List<RemotePotentialAddress>,
)
