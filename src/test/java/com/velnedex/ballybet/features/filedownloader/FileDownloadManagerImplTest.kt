/*
 * Tests FileDownloadManagerImpl with Robolectric's DownloadManager and CookieManager and an
 * in-memory JSON storage holding the environment. A download for a tax-history URL must be
 * enqueued once with site, member and cookie headers, a PDF type and a W2GForm.pdf destination,
 * and must show one "Downloading…" message. Relaying the system's completion broadcast through
 * DownloadListenerService must then reach the registered screen callback with an "Open" action.
 * The callback must be registered before the download starts so the completion has a receiver.
 */
package com.velnedex.ballybet.features.filedownloader

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.webkit.CookieManager
import androidx.test.core.app.ApplicationProvider
import app.permission.PermissionLauncher
import app.session.SessionStorageImpl
import app.util.ExternalIntentLauncher
import app.util.ResourceProvider
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.features.filedownloader.service.DownloadListenerService
import details.DetailsProvider
import download.DownloadCallback
import encoding.JsonEncoding
import json.JsonConverter
import keyvalue.KeyValueStorage2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.InMemoryStorage
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class FileDownloadManagerImplTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A single storage serves both of SessionStorageImpl's storage parameters and DetailsProvider.
     */
    private val storage = KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding())
    /**
     * Each entry pairs a message with its action name; a failure is recorded as "failed" with no
     * action.
     */
    private val messages = mutableListOf<Pair<String, String?>>()
    /**
     * Keeps each non-null snackbar action so the test can count them without running them.
     */
    private val actions = mutableListOf<() -> Unit>()
    private val screen = object : DownloadCallback {
        override fun showSnackBar(message: String, actionName: String?, action: (() -> Unit)?) {
            messages += message to actionName
            action?.let { actions += it }
        }
        override fun onDownloadFailed() { messages += "failed" to null }
    }

    @Test
    fun aHistoryDownloadIsEnqueuedUnderItsFileNameAndItsCompletionOffersToOpenIt() {
        // The second argument is what the request's sitename header is checked against; the other
        // fields are left blank or zero.
        storage.put(Environment("live", "ballybet", "", "", "", 0, "", "", Locale.US), "environment")
        // The path is the tax-history one, for which the download is expected as application/pdf
        // named W2GForm.pdf.
        val url = "https://casino.test/myaccount/taxhistory:view/2023"
        // The cookie set for this URL must come back as the request's Cookie header.
        CookieManager.getInstance().setCookie(url, "session=abc")
        val manager = FileDownloadManagerImpl(
            context, CookieManager.getInstance(), ResourceProvider(context.resources), ExternalIntentLauncher(context),
            PermissionLauncher(context), DetailsProvider(context, storage, SessionStorageImpl(storage, storage)),
        )
        manager.registerFileDownloadBroadcastReceiver(screen)

        // The web page hands the download over with a type the W2G page replaces.
        manager.onDownloadStart(url, "agent", null, "application/octet-stream", 0)

        // Robolectric's DownloadManager shadow keeps every enqueued request for inspection.
        val downloads = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        val headers = request.requestHeaders.associate { it.first to it.second }
        assertEquals("ballybet", headers["sitename"])
        // With no session put into storage, the member id header is expected to be "0".
        assertEquals("0", headers["memberId"])
        assertEquals("session=abc", headers["Cookie"])
        // The type passed in was application/octet-stream; the request must carry application/pdf
        // instead.
        assertEquals("application/pdf", request.mimeType.toString())
        assertEquals(true, request.destination.toString().endsWith("W2GForm.pdf"))
        // So far only the progress message has been shown, with no action.
        assertEquals(listOf("Downloading…" to null), messages)

        // The download service relays the system's completion broadcast to the screen's receiver.
        DownloadListenerService().onReceive(context, Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // Runs the main-thread work the relayed broadcast posts before the messages are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Download complete" to "Open", messages.last())
        // Exactly one action was handed over, and it is not run here.
        assertEquals(1, actions.size)
    }
}
