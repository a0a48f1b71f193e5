/*
 * Holds a nullable "to" string and nullable "openNewTab" flag from JSON.
 */
package app.messaging3

import com.google.gson.annotations.SerializedName

data class MicroFrontEndPayload(
  @SerializedName("to") val to: String?,
  @SerializedName("openNewTab") val openNewTab: Boolean?
)
