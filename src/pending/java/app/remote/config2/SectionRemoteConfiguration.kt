package app.remote.config2

import yj.b_2

/**
 * A section needs an id and title; iconPath may be null.
 */
data class SectionRemoteConfiguration(
    @b_2("id")
    val id: String,
    @b_2("title")
    val title: String,
    @b_2("iconPath")
    val iconPath: String?,
)
