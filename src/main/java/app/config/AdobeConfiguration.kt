package app.config

/**
 * A remote configuration document that AppConfigurationManager fetches and holds as it came: the
 * campaign service's switch, texts, tenant and per-environment settings (AdobeConfigurationResolver
 * reads them).
 */
class AdobeConfiguration(
    val isEnabled: Boolean = false,
    val configuration: Configuration? = null,
) {
    class Configuration(val settings: Settings? = null)

    class Settings(
        val title: String? = null,
        val subtitle: String? = null,
        val tenantId: String? = null,
        val environmentUrls: EnvironmentUrls? = null,
    )

    class EnvironmentUrls(
        val testUrl: String? = null,
        val prodUrl: String? = null,
        val testBundleUrl: String? = null,
        val prodBundleUrl: String? = null,
        val testTitle: String? = null,
        val prodTitle: String? = null,
    )
}
