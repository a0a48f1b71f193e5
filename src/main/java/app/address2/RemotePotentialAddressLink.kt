/*
 * Gson-mapped link pair for a candidate, where either retrieve or find may be null.
 */
package app.address2

import com.google.gson.annotations.SerializedName

data class RemotePotentialAddressLink(
    @SerializedName("retrieve") val retrieve: String?,
    @SerializedName("find") val find: String?,
)
