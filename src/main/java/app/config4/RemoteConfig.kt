package app.config4

/** The remote switch that makes a failed marketing-suppression check fail the login. */
interface RemoteConfig {
    fun isMarketingSuppressionEnabled(): Boolean
}
