/*
 * Receives WebView download events, builds a DownloadManager request that carries the page's
 * cookies, and enqueues it once storage permission is held. onDownloadStart prepares the request
 * and stores the enqueue step in downloadTask. It then runs that step at once, or asks
 * PermissionHandler, whose later onResult may run it. The completion receiver registered in init
 * offers an action that reopens the file using downloadId and mime, so each new download replaces
 * what that action opens.
 */
package com.velnedex.core.managers

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.DownloadListener
import com.velnedex.core.R
import com.velnedex.core.permission.PermissionHandler
import com.velnedex.core.permission.PermissionResult
import com.velnedex.core.permission.PermissionUtils
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.FileUtils
import com.velnedex.core.utils.VentureUtils
import kotlin.text.Regex

class WebViewFileDownloadManager(val context: Context, val callBack: Callback) : DownloadListener, PermissionHandler.Callback {

    interface Callback {
        fun showSnackMessage(message: String, actionText: String? = null, action: (() -> Unit)? = null)
        fun registerDownloadReceiver(receiver: () -> Unit)
        fun showPermissionDialog()
    }

    enum class MIME(val value: String) {
        PDF("application/pdf"),
        CSV("text/csv"),
    }

    /**
     * Matched with contains, so a URL only needs to include one of these paths somewhere, not
     * equal it.
     */
    enum class HISTORYPAGES(val regex: Regex) {
        W2G_PAGE_REGEX("/myaccount/taxhistory:view/([0-9a-zA-Z])*".toRegex()),
        SELF_EXCLUDED_PAGE_REGEX("/myaccount/responsiblegaming/selfexclusionsubmit:downloadpdf".toRegex()),
        GAME_HISTORY_PAGE_REGEX("/myaccount/gaminghistory.gaminghistory.downloadcsv".toRegex())
    }

    val storagePermission = WRITE_EXTERNAL_STORAGE
    /**
     * Stays null until the first enqueue; the snackbar's open action does nothing while it is
     * null.
     */
    var downloadId: Long? = null
    val downloadManager: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * Starts as PDF, takes the server's mimetype when one is given, and is then forced for known
     * history pages.
     */
    var mime = MIME.PDF.value

    /**
     * Keeps the enqueue step so it can run after a permission result; it does nothing until
     * onDownloadStart sets it.
     */
    var downloadTask: () -> Unit = { }

    init {
        // Every completed download shows the snackbar, but its action queries only the latest
        // downloadId, so with two downloads in flight both actions open the last one.
        callBack.registerDownloadReceiver {
            callBack.showSnackMessage(
                    message = context.getString(R.string.text_download_completed),
                    actionText = context.getString(R.string.text_download_open_button),
            ) {
                downloadId?.let {
                    try {
                        val query = DownloadManager.Query().setFilterById(it)
                        downloadManager.query(query).use { cursor ->
                            cursor?.moveToFirst()
                            // The local URI and the current mime go to FileUtils.openFile; any
                            // failure here, such as an empty cursor, shows the error toast
                            // instead.
                            val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                            val localUri = cursor.getString(columnIndex)
                            FileUtils.openFile(context, localUri, mime)
                        }
                    } catch (e: Exception) {
                        CoreApplication.showToast(context.getString(R.string.text_download_view_error_message))
                    }
                }
            }
        }
    }

    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        val hasPermission = PermissionUtils.isPermissionGranted(context, storagePermission)
        mime = mimetype ?: mime

        // Used as the destination name under Downloads unless a history page overrides it.
        var downloadLink =  VentureUtils.findVentureWebsiteName()

        // For example, a URL containing /myaccount/gaminghistory.gaminghistory.downloadcsv sets
        // mime to text/csv and saves the file as Downloads/GameHistory.csv.
        url?.let {
            // Known account history downloads get a fixed file name and type
            if (it.contains(HISTORYPAGES.W2G_PAGE_REGEX.regex)) {
                mime = MIME.PDF.value
                downloadLink = "/W2GForm.pdf"
            } else if (it.contains(HISTORYPAGES.SELF_EXCLUDED_PAGE_REGEX.regex)) {
                mime = MIME.PDF.value
                downloadLink = "/SelfExcludeForm.pdf"
            } else if (it.contains(HISTORYPAGES.GAME_HISTORY_PAGE_REGEX.regex)) {
                mime = MIME.CSV.value
                downloadLink = "/GameHistory.csv"
            }

            // The request takes only http(s) links; any other one can't be downloaded.
            val request = try { DownloadManager.Request(Uri.parse(it)) } catch (e: IllegalArgumentException) { return }
            // Forwards the WebView's cookies so the request is sent with the same session as the
            // page.
            val cookie = CookieManager.getInstance().getCookie(it)
            request.addRequestHeader("Cookie", cookie)
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadLink)
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            request.setMimeType(mime)
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

            downloadTask = {
                downloadId = downloadManager.enqueue(request)
                callBack.showSnackMessage(context.getString(R.string.text_downloading))
            }

            if (hasPermission) {
                downloadTask()
            } else {
                PermissionHandler(this).requestPermission(context, storagePermission)
            }
        }
    }

    override fun onResult(results: List<PermissionResult>) {
        // Only the first result is read: state 0 runs the pending download, state 2 shows the
        // permission dialog, and any other state does nothing.
        when(results[0].state) {
            0 -> downloadTask()
            2 -> callBack.showPermissionDialog()
            else -> { }
        }
    }
}
