/*
 * Immutable tracking record where only the value is required; name and expiry fall back to
 * defaults.
 */
package analytics.tracking

data class UniqueTracker(
    val name: String = "af_id",
    val value: String,
    val expiryTime: Long = 30,
)
