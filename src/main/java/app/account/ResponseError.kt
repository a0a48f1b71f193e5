/*
 * Gson maps the error body onto this class. Every constructor parameter has a default, so keys
 * missing from the JSON keep those defaults.
 */
package app.account

import com.google.gson.annotations.SerializedName

/**
 * Type, code and event are private, so outside code reads the error through description,
 * errorCode, errorData and the other public fields.
 */
data class ResponseError(
    @SerializedName("details")
    var details: List<ResponseErrorDetails>? = null,
    @SerializedName("error")
    var error: List<String> = emptyList(),
    @SerializedName("fallbackPaymentMethod")
    var fallbackPaymentMethod: String? = null,
    @SerializedName("type")
    private val type: String? = "",
    @SerializedName("code")
    private val code: String? = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("event")
    private val event: String = "",
    @SerializedName("memberClosureEndDate")
    val memberClosureEndDate: String = "",
    @SerializedName("errorCode")
    val errorCode: String? = null,
    @SerializedName("errorData")
    val errorData: LoginErrorData? = null,
)
