/*
 * Read-only contract for app configuration: build identity, name, locale and region, device traits
 * such as emulator, rooted or tablet, and switches for ads, analytics, logging, tracking and
 * similar features. Implementations supply the values, and the five @NotNull getters (version,
 * build id, name, locale, region) must not return null.
 */
package app.config2;

import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface AppSettings {
    @NotNull
    String getAppVersion();

    @NotNull
    String getBuildId();

    @NotNull
    String getName();

    boolean isAdsEnabled();

    boolean isAnalyticsEnabled();

    boolean isCacheEnabled();

    boolean isCompressed();

    boolean isCrashReportingEnabled();

    boolean isDarkTheme();

    boolean isDebugMode();

    boolean isDefaultUser();

    boolean isEmulator();

    Map<String, String> getExtras();

    @NotNull
    Locale getLocale();

    boolean isLiveStream();

    boolean isLoggingEnabled();

    boolean isOfflineMode();

    boolean isPrerelease();

    boolean isPushEnabled();

    @NotNull
    String getRegion();

    boolean isRooted();

    boolean isRtl();

    boolean isSandbox();

    boolean isSecure();

    boolean isTablet();

    boolean isTestMode();

    boolean isTrackingAllowed();

    boolean isVerbose();
}
