package download

/** The screen a file download reports to: a message with an optional action, or a failed download. */
interface DownloadCallback {
    fun showSnackBar(message: String, actionName: String?, action: (() -> Unit)?)

    fun onDownloadFailed()
}
