/*
 * Error payload with a list of error strings, optional details, and optional fallback-payment,
 * type, code, description and event fields.
 */
package com.velnedex.core.api.errors

data class ResponseError(
    var details: List<Details>?,
    var error: List<String>,
    var fallbackPaymentMethod: String? = null,
    val type: String? = "",
    val code: String? = "",
    val description: String = "",
    val event: String = ""
)
