/*
 * Answers AppSettings from three sources: build switches from AppBuildConfig; product name, state,
 * locale and base URL from EnvironmentProvider; and display traits read from the context's current
 * resource configuration. Nothing is cached, so night mode, layout direction and tablet size
 * follow configuration changes on the next call. Several answers are fixed constants.
 */
package app.config2

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import app.config4.AppBuildConfig
import environment.EnvironmentProvider
import java.util.Locale

/** The casino's configuration (its casinoConfigurationAPI): the build's switches and the environment's product, state and locale. */
class EnvironmentAppSettings(
    private val context: Context,
    private val build: AppBuildConfig,
    private val environment: EnvironmentProvider,
) : AppSettings {
    override fun getAppVersion(): String = build.appVersion
    override fun getBuildId(): String = build.buildNumber
    override fun getName(): String = environment.getProductName()
    /**
     * Ads, compression, default user and live stream are always false, and the extras are always
     * empty.
     */
    override fun isAdsEnabled(): Boolean = false
    override fun isAnalyticsEnabled(): Boolean = build.isAnalyticsEnabled
    override fun isCacheEnabled(): Boolean = build.isCacheEnabled
    override fun isCompressed(): Boolean = false
    override fun isCrashReportingEnabled(): Boolean = build.isCrashReportingEnabled
    /**
     * uiMode packs several bit fields, so the night bits are masked out before comparing; NIGHT_NO
     * and NIGHT_UNDEFINED both give false.
     */
    override fun isDarkTheme(): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    override fun isDebugMode(): Boolean = build.isDebuggable
    override fun isDefaultUser(): Boolean = false
    override fun isEmulator(): Boolean = Build.FINGERPRINT.startsWith("generic")
    override fun getExtras(): Map<String, String> = emptyMap()
    /**
     * Underscores are turned into hyphens, so a locale such as "en_US" becomes the tag "en-US"
     * that forLanguageTag parses.
     */
    override fun getLocale(): Locale = Locale.forLanguageTag(environment.getLocale().replace('_', '-'))
    override fun isLiveStream(): Boolean = false
    override fun isLoggingEnabled(): Boolean = build.isLoggingEnabled
    override fun isOfflineMode(): Boolean = build.isOfflineMode
    /**
     * Every non-production build counts as a prerelease.
     */
    override fun isPrerelease(): Boolean = !build.isProduction
    override fun isPushEnabled(): Boolean = build.isPushEnabled
    override fun getRegion(): String = environment.getState()
    override fun isRooted(): Boolean = build.isRooted
    override fun isRtl(): Boolean = context.resources.configuration.layoutDirection == android.view.View.LAYOUT_DIRECTION_RTL
    override fun isSandbox(): Boolean = build.isSandbox
    override fun isSecure(): Boolean = environment.getBaseUrl().startsWith("https")
    /**
     * 600dp is the cut-off: a smallest width of 600 counts as a tablet, and 599 does not.
     */
    override fun isTablet(): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
    override fun isTestMode(): Boolean = build.isTestBuild
    /**
     * Reads the analytics switch, so it always matches isAnalyticsEnabled; isVerbose likewise
     * matches isLoggingEnabled.
     */
    override fun isTrackingAllowed(): Boolean = build.isAnalyticsEnabled
    override fun isVerbose(): Boolean = build.isLoggingEnabled
}
