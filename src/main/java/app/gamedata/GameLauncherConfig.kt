/*
 * Immutable value holder for fifteen launch settings: host and path strings, market and locale
 * strings, three feature flags and two keys.
 */
package app.gamedata

/**
 * Every parameter is required and non-null except partnerId, so whoever builds one must supply all
 * fourteen others; equals and hashCode come from the data class, while toString below is written
 * by hand and lists the fields in constructor order.
 */
data class GameLauncherConfig(
    val chatHost: String,
    val country: String,
    val currency: String,
    val gameOperator: String,
    val gamesMasterConfigPath: String,
    val gxConsoleHost: String,
    val gxConsoleRemoteLaunchHost: String,
    val jurisdiction: String,
    val language: String,
    val partnerId: Long?,
    val isChatEnabled: Boolean,
    val isFunPanelEnabled: Boolean,
    val canUseRemoteGameEvents: Boolean,
    val associatedMainGameKey: String,
    val miniGameKey: String
) {

    // region Override methods

    override fun toString() = "GameLauncherConfigEntity(" +
            "chatHost=$chatHost, " +
            "country=$country, " +
            "currency=$currency, " +
            "gameOperator=$gameOperator, " +
            "gamesMasterConfigPath=$gamesMasterConfigPath, " +
            "gxConsoleHost=$gxConsoleHost, " +
            "gxConsoleRemoteLaunchHost=$gxConsoleRemoteLaunchHost, " +
            "jurisdiction=$jurisdiction, " +
            "language=$language, " +
            "partnerId=$partnerId, " +
            "isChatEnabled=$isChatEnabled, " +
            "isFunPanelEnabled=$isFunPanelEnabled, " +
            "canUseRemoteGameEvents=$canUseRemoteGameEvents, " +
            "associatedMainGameKey=$associatedMainGameKey, " +
            "miniGameKey=$miniGameKey" +
            ")"

    // endregion

}
