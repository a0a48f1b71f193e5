/*
 * Checks that the manifest registers DownloadListenerService for the app's download-notification
 * clicks. It also checks that a click is relayed as an ACTION_DOWNLOAD_COMPLETE broadcast with no
 * extras. Finally it checks that no manifest receiver listens for that completion action, so the
 * relay cannot deliver back to itself.
 */
package com.velnedex.ballybet.features.filedownloader.service

import android.app.Application
import android.app.DownloadManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadListenerServiceTest {

    @Test
    fun tappedDownloadNotificationIsPassedOnAsABareCompletion() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // setPackage limits the receiver query to this app's own manifest.
        val clicked = Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED).setPackage(app.packageName)
        assertTrue(app.packageManager.queryBroadcastReceivers(clicked, 0)
            .any { it.activityInfo.name == DownloadListenerService::class.java.name })

        // The click carries download id 7, which the assertion below shows is not passed on.
        DownloadListenerService().onReceive(app, clicked.putExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS, longArrayOf(7L)))

        // Robolectric records each broadcast sent; the last one is the relay.
        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals(DownloadManager.ACTION_DOWNLOAD_COMPLETE, sent.action)
        // With no extras, the relayed completion carries no download ids.
        assertEquals(null, sent.extras)
        // the completion it sends must not come back to it, or the two would loop
        assertTrue(app.packageManager.queryBroadcastReceivers(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE), 0).isEmpty())
    }
}
