package inappupdate

/** What the in-app update flow reports back to the screen that started it. */
interface UpdateCallback {
    fun onUpdateCompleted(forced: Boolean)

    fun showFallbackPopup(e: String?, message: String?, forced: Boolean)
}
