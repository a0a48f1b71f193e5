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
    fun manifestReceiverPassesOnABareCompletion() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val complete = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.packageName)
        assertTrue(app.packageManager.queryBroadcastReceivers(complete, 0)
            .any { it.activityInfo.name == DownloadListenerService::class.java.name })

        DownloadListenerService().onReceive(app, complete.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L))

        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals(DownloadManager.ACTION_DOWNLOAD_COMPLETE, sent.action)
        assertEquals(null, sent.extras)
    }
}
