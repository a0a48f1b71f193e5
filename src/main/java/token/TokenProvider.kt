package token

/** Hands the push registration token to [callback] once it is known. */
interface TokenProvider {
    fun fetchToken(callback: (String) -> Unit)
}
