package utils

/** Intents the app sends outside itself; ExternalIntentLauncher sends them. */
interface IntentUtils {
    /** Restarts the app at its launcher; the flag tells the launcher the state selector asked. */
    fun restartApp(launchedByStateSelector: Boolean)
    fun openUrl(url: String)
    fun dialNumber(number: String)
    fun composeEmail(url: String)
    fun openAppSettings()
    fun openLocationSettings()
    /** Brings the app up at its launcher (the XMPP popup's OpenIntent). */
    fun openApp()
}
