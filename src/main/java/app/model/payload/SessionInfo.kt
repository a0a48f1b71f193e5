package app.model.payload

/**
 * The member, the stored environment (the cookie consent the page reads), the user agent and the
 * currency a micro-app is given, under the names GenericMfeViewComponent reads.
 */
data class SessionInfo(
    val memberId: Int,
    val gamingToken: String,
    val cookieConsent: Map<String, Any?>,
    val headersString: String,
    val currencyIso: String,
)
