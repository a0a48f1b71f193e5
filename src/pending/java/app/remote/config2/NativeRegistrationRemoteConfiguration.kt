package app.remote.config2

import yj.b_2

/**
 * Every field is non-null, and requestBody is held as a plain String, not a structured type.
 */
data class NativeRegistrationRemoteConfiguration(
    @b_2("common")
    val common: CommonRemoteConfiguration,
    @b_2("navigation")
    val navigation: List<NavigationRemoteConfiguration>,
    @b_2("screens")
    val screens: List<ScreenRemoteConfiguration>,
    @b_2("sections")
    val sections: List<SectionRemoteConfiguration>,
    @b_2("requestBody")
    val requestBody: String,
)
