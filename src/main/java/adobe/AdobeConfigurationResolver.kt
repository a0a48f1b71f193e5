/*
 * Supplies Adobe title, subtitle, tenant, brand and base URL values, and copies
 * environment-specific URLs and a title into the shared AdobeUrlHolder on reset. Every read calls
 * adobeConfigurationManager again, so it reflects the configuration current at that moment. A
 * disabled configuration or missing settings yields empty strings.
 */
package adobe

import app.config4.AppBuildConfig
import app.config.AdobeConfiguration
import environment.EnvironmentProvider

class AdobeConfigurationResolver(
    private val appConfigurationProvider: AppBuildConfig,
    private val adobeConfigurationManager: () -> AdobeConfiguration,
    private val environmentProvider: EnvironmentProvider
) : TextSource, CampaignConfiguration {

    override fun getTitle(): String =
        getAdobeSettings()?.title.orEmpty()

    override fun getSubtitle(): String =
        getAdobeSettings()?.subtitle.orEmpty()

    override fun getUrl(): String =
        environmentProvider.getBaseUrl()

    override val sdkBrand: String
        get() = environmentProvider.getBrandId()

    override val tenantID: String
        get() = getAdobeSettings()?.tenantId.orEmpty()

    /**
     * Does nothing when settings or environmentUrls are missing. Debuggable or dev-mode builds
     * take the test value, falling back to prod when it is null.
     */
    override fun reset() {
        with (getAdobeSettings()) {
            this ?: return
            val environmentUrls = this.environmentUrls ?: return
            // Each field is written under its own lock, so a reader between blocks can see a new
            // url alongside the old bundleUrl.
            synchronized(AdobeUrlHolder) {
                AdobeUrlHolder.url = (
                    if (isTestEnvironment()) environmentUrls.testUrl ?: environmentUrls.prodUrl
                    else environmentUrls.prodUrl
                    ).orEmpty()
                // Appends one slash unless the value already ends in / or \, so "cdn/assets"
                // becomes "cdn/assets/" and an empty value becomes "/".
                if (!AdobeUrlHolder.url.endsWith("/") && !AdobeUrlHolder.url.endsWith("\\")) {
                    AdobeUrlHolder.url = "${AdobeUrlHolder.url}/"
                }
            }
            synchronized(AdobeUrlHolder) {
                AdobeUrlHolder.bundleUrl = (
                    if (isTestEnvironment()) environmentUrls.testBundleUrl ?: environmentUrls.prodBundleUrl
                    else environmentUrls.prodBundleUrl
                    ).orEmpty()
                if (!AdobeUrlHolder.bundleUrl.endsWith("/") && !AdobeUrlHolder.bundleUrl.endsWith("\\")) {
                    AdobeUrlHolder.bundleUrl = "${AdobeUrlHolder.bundleUrl}/"
                }
            }
            synchronized(AdobeUrlHolder) {
                AdobeUrlHolder.title = (
                    if (isTestEnvironment()) environmentUrls.testTitle ?: environmentUrls.prodTitle
                    else environmentUrls.prodTitle
                    ).orEmpty()
            }
        }
    }

    private fun getAdobeSettings() =
        adobeConfigurationManager().takeIf(AdobeConfiguration::isEnabled)?.configuration?.settings

    private fun isTestEnvironment() =
        appConfigurationProvider.isDebuggable || appConfigurationProvider.isDevMode
}
