/*
 * Data holder for a tracker value whose name and expiry have defaults.
 */
package app.attribution

data class NetworkUniqueTracker(val name: String = "af_id", val value: String, val expiryTime: Long = 30)
