/*
 * Feeds a data message straight to the FCM service and checks what the member would see and tap.
 * Robolectric builds the service, and the test calls it directly, so no Firebase delivery is
 * involved. The test then reads the one notification that Robolectric's NotificationManager
 * recorded, unpacks the intent its tap would send, and checks where that intent resolves.
 */
package com.velnedex.monopolycasinospain

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import com.velnedex.casino_android.ui.features.splash.LoadingScreenActivity
import com.velnedex.core.service.FCMService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A campaign push message received by the FCM service is shown as a notification that opens its page. */
@RunWith(VentureTestRunner::class)
class VenturePushTest {

    @Test
    fun aCampaignMessageIsShownAndItsTapOpensThePortalPageForTheApp() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        // Firebase started from the venture's google-services values with the application.
        assertEquals("monopolycasinospain-local", FirebaseApp.getInstance().options.projectId)
        // Grants the runtime notification permission up front, since from Android 13 an app needs
        // it to post notifications.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        val service = Robolectric.buildService(FCMService::class.java).create().get()
        // The bundle's keys map onto what is checked below: title and _msg become the
        // notification's title and text, path is appended to the portal's base URL, and _mId and
        // _dId are carried as extras.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("_mId", "7"); putString("_dId", "d-7"); putString("title", "Free spins")
            putString("_msg", "Ten free spins are waiting"); putString("path", "promotions")
        }))

        // single() fails on no notification as well as on a second one, so the message must post
        // exactly one.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Free spins", shadowOf(notification).contentTitle)
        assertEquals("Ten free spins are waiting", shadowOf(notification).contentText)
        // savedIntent is the intent the PendingIntent wraps, that is, what a tap would send.
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(app.packageName, open.`package`)
        assertTrue(open.dataString, open.dataString == VenturePortal.pointAppHere().toString() + "promotions")
        assertEquals("7", open.getStringExtra("_mId"))
        assertEquals("d-7", open.getStringExtra("_dId"))
        // The loading screen takes it (and tracks the opening).
        assertEquals(LoadingScreenActivity::class.java.name, app.packageManager.resolveActivity(open, 0)?.activityInfo?.name)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtPortal() {
            VenturePortal.pointAppHere()
        }
    }
}
