package app.model.payload

/** What a micro-app (MFE) web view is loaded with: the member, the site and the bundle to load. */
data class MfeConfiguration(
    val memberId: Int,
    val gamingToken: String,
    val channel: String,
    val proposition: String,
    val jurisdiction: String,
    val cookieConsent: Map<String, Any?>,
    val manifestPath: String,
    val wrapperUrl: String,
    val headersString: String,
    val currencyIso: String,
    val locale: String,
)
