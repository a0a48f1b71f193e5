package a7

/** The gaming session answer: the session, when one is open, and its token. */
data class SessionEnvelope(val data: Data) {
    data class Data(val session: Any? = null, val token: Token? = null)

    data class Token(val value: String? = null)
}

/** A gaming session's launch token. */
data class TokenPayload(val token: String)
