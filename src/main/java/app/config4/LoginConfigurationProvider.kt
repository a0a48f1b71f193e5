package app.config4

/**
 * Whether login uses the v2 authentication endpoints (LoginFeatureProvider).
 */
interface LoginConfigurationProvider {
    val isLoginV2Enabled: Boolean
}
