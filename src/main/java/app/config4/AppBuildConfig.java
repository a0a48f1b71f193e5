/*
 * Declares the build and environment facts the app reads at runtime. These are boolean switches
 * for test, production, staging, sandbox, debug, logging and similar modes, non-null API, CDN and
 * websocket URLs, version and build-number strings, and typed values for the build type, the
 * network configuration and the environment.
 */
package app.config4;

import com.velnedex.ballybet.corecontract.BuildType;

import org.jetbrains.annotations.NotNull;

public interface AppBuildConfig {

    boolean isCrashReportingEnabled();

    boolean isTestBuild();

    boolean isAnalyticsEnabled();

    @NotNull
    String getCdnUrl();

    @NotNull
    String getApiBaseUrl();

    @NotNull
    String getWebsocketUrl();

    boolean isProduction();

    boolean isStaging();

    boolean isDebuggable();

    boolean isSandbox();

    boolean isDevMode();

    boolean isLoggingEnabled();

    boolean isRooted();

    @NotNull
    String getBuildNumber();

    @NotNull
    String getAppVersion();

    @NotNull
    BuildType getBuildType();

    @NotNull
    NamedCount getNetworkConfig();

    boolean isCacheEnabled();

    boolean isFeatureEnabled();

    @NotNull
    FaqDialogContent getEnvironment();

    boolean isPushEnabled();

    /** True in a build that runs on the bundled core offline flags alone (the dev menu's features page). */
    boolean isOfflineMode();
}
