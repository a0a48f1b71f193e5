package app.remote.config2

import yj.b_2

/**
 * Each screen holds exactly one action button; components keep their listed order.
 */
data class ScreenRemoteConfiguration(
    @b_2("id")
    val id: String,
    @b_2("actionButton")
    val actionButton: ActionButtonRemoteConfiguration,
    @b_2("components")
    val components: List<UiComponentRemoteConfiguration>
)
