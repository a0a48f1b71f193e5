package app.remote.config2

import yj.b_2

/**
 * components is a non-nullable list, and an empty list is still a valid value.
 */
data class CommonRemoteConfiguration(
    @b_2("components")
    val components: List<CommonRemoteComponentsConfiguration>,
)
