package app.remote.config2

import yj.b_2

/**
 * Holds only one required title string and declares no other field.
 */
data class ActionButtonRemoteConfiguration(
    @b_2("title") val title: String,
)
