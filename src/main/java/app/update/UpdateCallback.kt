package app.update

/**
 * Shows an in-app update status message; [show] says whether messages are shown at all.
 */
interface UpdateCallback {
    fun showStatus(message: String?, status: String?, show: Boolean)
}
