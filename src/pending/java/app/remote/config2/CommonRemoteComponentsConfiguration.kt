package app.remote.config2

import yj.b_2

/**
 * componentId is annotated "id", so the property and annotated names differ.
 */
data class CommonRemoteComponentsConfiguration(
    @b_2("id")
    val componentId: String,
    @b_2("layout")
    val layout: UiComponentLayoutRemoteConfiguration,
)
