/*
 * Pairs a decrypted token with an optional remember-JWT token.
 */
package app.account

data class BiometricTokenInputEntity(
    val decryptedToken: String,
    val rememberJwtToken: String?
)
