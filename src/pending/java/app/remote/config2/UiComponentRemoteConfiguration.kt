package app.remote.config2

import yj.b_2

/**
 * Property apiFieldKey is bound to the key "apiKey", not to its own name.
 */
data class UiComponentRemoteConfiguration(
    @b_2("layout")
    val layout: UiComponentLayoutRemoteConfiguration,
    @b_2("apiKey")
    val apiFieldKey: String?,
    @b_2("validationApiKey")
    val validationApiKey: String?,
)
