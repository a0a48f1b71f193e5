/*
 * Gson-mapped response body holding one address under the JSON key "address".
 */
package app.address2

import com.google.gson.annotations.SerializedName

data class GetAddressResponse(
    @SerializedName("address") val address: RemoteAddress,
)
