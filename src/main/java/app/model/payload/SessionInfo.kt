package app.model.payload

/** The member, the stored environment, the request headers and the currency a micro-app is given. */
data class SessionInfo(
    val userId: Int,
    val userName: String,
    val environmentData: Map<String, Any?>,
    val headers: String,
    val currency: String,
)
