/*
 * Exception that carries a URL, a login flag, a numeric code and an error message, which it also
 * passes up as the exception message.
 */
package com.velnedex.core.api.errors

data class ApiException(
    val url: String?,
    val isLogin: Boolean,
    val code: Int,
    val errorMessage: String?
) : Exception(errorMessage)
