package login

/** What a password login sends: the typed credentials and the remembered MFA token, if any. */
data class LoginModel(
    val username: String,
    val password: String,
    val mfaJwt: String?,
)
