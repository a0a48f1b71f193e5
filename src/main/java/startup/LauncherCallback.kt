package startup

/** Lets the launcher's dialogs and update flow resume a startup they paused. */
interface LauncherCallback {
    fun continueStartup()
}
