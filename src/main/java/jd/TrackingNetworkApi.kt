package jd

/** Sends an Income Access tracking call to the given address; true when the server accepted it. */
interface TrackingNetworkApi {
    suspend fun trackIncomeAccess(label: String, params: Map<String, Any?>): Boolean
}
