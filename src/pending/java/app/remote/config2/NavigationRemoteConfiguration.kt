package app.remote.config2

import yj.b_2

/**
 * Each sectionId pairs with a list of screenIds, and the list keeps their order.
 */
data class NavigationRemoteConfiguration(
    @b_2("sectionId")
    val sectionId: String,
    @b_2("screenIds")
    val screenIds: List<String>,
)
