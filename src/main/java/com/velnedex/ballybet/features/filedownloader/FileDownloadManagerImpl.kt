/*
 * Turns a URL, usually handed over by a WebView download event, into a system DownloadManager
 * request that carries the session cookie and app headers and saves into the app's external
 * Downloads folder. On older Android versions the storage permission is asked for first, so the
 * enqueue is kept as a lambda that the permission result can run later. A screen must register a
 * DownloadCallback first: every snackbar and failure report goes through it and is skipped while
 * it is null.
 */
package com.velnedex.ballybet.features.filedownloader

import app.util.PermissionChecker
import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import android.webkit.DownloadListener
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.features.filedownloader.models.HistoryPage
import app.android.registerReceiver
import details.DetailsProvider
import download.DownloadCallback
import download.FileDownloadListener
import logging.Logger
import app.permission.PermissionLauncher
import receiver.ActionReceiver
import utils.FileUtils
import utils.IntentUtils

class FileDownloadManagerImpl(
    private val context: Context,
    private val cookieManager: CookieManager,
    private val fileUtils: FileUtils,
    private val intentUtils: IntentUtils,
    private val permissionHandler: PermissionLauncher,
    private val detailsProvider: DetailsProvider,
) : DownloadListener, FileDownloadListener {

    private val downloadManager: DownloadManager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * Id of the most recent enqueue only. The open action reads it when tapped, so a later
     * download replaces the file that gets opened.
     */
    private var downloadId: Long? = null
    private var callBack: DownloadCallback? = null
    private var receiver: ActionReceiver? = null
    private val storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    /**
     * Shared by onDownloadStart, the page matching and the viewer. The value at tap time picks the
     * viewer, not the value when the file was queued.
     */
    private var mimeType = "application/pdf"
    /**
     * Holds the pending enqueue so the permission success lambda can run it once the grant
     * arrives.
     */
    private var downloadTask: () -> Unit = {}

    private fun showStoragePermissionSnackBar() {
        callBack?.showSnackBar(
            message = context.getString(R.string.image_upload_settings_not_set_title),
            actionName = context.getString(R.string.image_upload_settings_open_settings)
        ) {
            intentUtils.openAppSettings()
        }
    }

    fun downloadFileViaUrl(downloadUrl: String) {
        val environment: Environment? = detailsProvider.details.get<Environment>("environment")

        val siteName = environment?.websiteName.orEmpty()
        val packageName = detailsProvider.context.packageName

        // From Android 10 (Q) on, writing to the app's external files dir needs no storage
        // permission, so the check is skipped there.
        val hasStorePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                PermissionChecker.isGranted(context, storagePermission)

        // The first matching pattern wins, in this order, and a match also forces the MIME type.
        // For example, a game history URL gives "text/csv" even if the WebView reported
        // "text/html". With no match, the site name becomes the file name and the MIME type stays
        // as it was set before.
        val downloadNameForRequired = when {
            HistoryPage.W2G_PAGE_REGEX.regex.containsMatchIn(downloadUrl) -> {
                mimeType = "application/pdf"
                HistoryPage.W2G_PAGE_REGEX.fileName
            }

            HistoryPage.SELF_EXCLUDED_PAGE_REGEX.regex.containsMatchIn(downloadUrl) -> {
                mimeType = "application/pdf"
                HistoryPage.SELF_EXCLUDED_PAGE_REGEX.fileName
            }

            HistoryPage.GAME_HISTORY_PAGE_REGEX.regex.containsMatchIn(downloadUrl) -> {
                mimeType = "text/csv"
                HistoryPage.GAME_HISTORY_PAGE_REGEX.fileName
            }

            else -> siteName
        }

        // DownloadManager.Request rejects URIs that are not http or https with
        // IllegalArgumentException. The failure is reported, and the method returns before
        // downloadTask is replaced.
        val request = try {
            DownloadManager.Request(Uri.parse(downloadUrl))
        } catch (exception: IllegalArgumentException) {
            Logger.appLogger.exception(exception)
            callBack?.onDownloadFailed()
            return
        }.apply {
            addRequestHeader("Cookie", cookieManager.getCookie(downloadUrl))
            addRequestHeader("sitename", siteName)
            addRequestHeader("channel", "native")
            addRequestHeader(
                "memberId",
                (detailsProvider.memberStorage.memberData?.id ?: 0).toString()
            )
            addRequestHeader("platform", "android")
            setDestinationInExternalFilesDir(
                context,
                android.os.Environment.DIRECTORY_DOWNLOADS,
                downloadNameForRequired
            )
            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            setMimeType(mimeType)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        }

        downloadTask = {
            downloadId = downloadManager.enqueue(request)
            callBack?.showSnackBar(
                message = context.getString(R.string.download_ongoing_message),
                actionName = null,
                null
            )
        }

        if (hasStorePermission) {
            downloadTask()
        } else {
            // Denial and the rationale case both end in the snackbar that opens app settings;
            // nothing is enqueued then.
            permissionHandler.launch(
                permissions = arrayOf(storagePermission),
                successAction = { downloadTask() },
                deniedAction = ::showStoragePermissionSnackBar,
                rationaleAction = ::showStoragePermissionSnackBar
            )
        }
    }

    override fun registerFileDownloadBroadcastReceiver(callBack: DownloadCallback) {
        this.callBack = callBack

        // Runs on each completion broadcast without checking which download finished. The file is
        // looked up only when the user taps the open action.
        val downloadOpenAction = {
            this.callBack?.showSnackBar(
                message = context.getString(R.string.download_completed_message),
                actionName = context.getString(R.string.open_file)
            ) {
                downloadId?.let {
                    try {
                        val uri = downloadManager.getUriForDownloadedFile(it)
                        // getUriForDownloadedFile gives null when the download did not finish
                        // successfully, and that is reported as a failure.
                        if (uri != null) {
                            fileUtils.openFileWithViewer(context, uri, this.mimeType)
                        } else {
                            Logger.appLogger.error("File download URI was null")
                            this.callBack?.onDownloadFailed()
                        }
                    } catch (exception: IllegalArgumentException) {
                        Logger.appLogger.exception(exception)
                        this.callBack?.onDownloadFailed()
                    }
                }
            }
        }

        val receiver = ActionReceiver(
            onReceiveAction = downloadOpenAction
        )

        context.registerReceiver(
            receiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            true
        )

        this.receiver = receiver
    }

    /** push: the screen is gone: the completion receiver goes, and nothing reports to it. */
    fun cleanDownloadListener() {
        // Unregisters before clearing the field, so a second call finds null and does nothing.
        receiver?.let(context::unregisterReceiver)
        receiver = null
        callBack = null
    }

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // The WebView's type replaces the stored one only when present. downloadFileViaUrl may
        // still overwrite it for known pages.
        mimeType = mimetype ?: mimeType
        url?.let {
            downloadFileViaUrl(downloadUrl = it)
        }
    }
}
