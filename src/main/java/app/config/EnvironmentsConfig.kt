package app.config

/** The venture's environments file (configs/android/environments.json): what every environment shares. */
data class EnvironmentsConfig(
    val ventureId: String?,
    val websiteName: String,
    val chatPort: Int,
    val helpUrl: String,
    val locale: EnvironmentLocale,
) {
    data class EnvironmentLocale(val language: String, val country: String, val timeZone: String?)
}
