/*
 * Gson-mapped search candidate with display text, a description, a group result count, and its
 * links read from the JSON key "_links".
 */
package app.address2

import com.google.gson.annotations.SerializedName

data class RemotePotentialAddress(
    @SerializedName("_links") val link: RemotePotentialAddressLink,
    @SerializedName("text") val text: String,
    @SerializedName("description") val description: String,
    @SerializedName("groupResultsCount") val groupResultsCount: Int,
)
