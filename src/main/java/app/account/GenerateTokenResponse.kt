package app.account

/**
 * The answer to a biometric-token request: status, error and the new token, if any.
 */
data class GenerateTokenResponse(
    val responseCode: Int,
    val error: ResponseError?,
    val token: String?,
)
