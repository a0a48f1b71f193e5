package download

/** Downloads that report to a screen: the screen registers for the finished-download broadcast. */
interface FileDownloadListener {
    fun registerFileDownloadBroadcastReceiver(callBack: DownloadCallback)
}
