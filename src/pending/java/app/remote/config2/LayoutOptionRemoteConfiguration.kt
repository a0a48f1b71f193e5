package app.remote.config2

import yj.b_2

/**
 * label and value are required strings, and only id may be null.
 */
data class LayoutOptionRemoteConfiguration(
    @b_2("label")
    val label: String,
    @b_2("value")
    val value: String,
    @b_2("id")
    val id: String?,
    )
