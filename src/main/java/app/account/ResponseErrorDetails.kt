/*
 * Gson maps one error detail onto this class: an error string with optional arguments.
 */
package app.account

import com.google.gson.annotations.SerializedName

data class ResponseErrorDetails(
    @SerializedName(value = "arguments")
    var arguments: List<Any>?,
    @SerializedName(value = "error")
    var error: String,
)
