package app.config4

/**
 * The app's version name and version code.
 */
data class NamedCount(val name: String, val count: Int)
