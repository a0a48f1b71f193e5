/*
 * Builds an AdobePushCampaignHandler from the test application's generated component and checks
 * the notification that one campaign message produces. An enabled AdobeConfiguration with subtitle
 * promotions goes through AdobeConfigurationResolver into both the handler and its
 * NotificationDispatcher. The message is passed straight to onMessageReceived. The posted
 * notification's content intent is then read back through Robolectric's shadows.
 */
package com.velnedex.ballybet.common.push.adobe

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import adobe.AdobeConfigurationResolver
import app.config.AdobeConfiguration
import app.di.AppComponent
import app.notification.Notifier
import app.notifications.NotificationDispatcher
import app.resources.NotificationResourceProvider
import com.google.firebase.messaging.RemoteMessage
import com.torvaria.android.v1.Torvaria
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.ui.common.deeplink.DeepLinkActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import token.TokenProvider

/** A campaign message becomes a notification whose tap opens the deep-link screen on the message's page. */
@RunWith(RobolectricTestRunner::class)
class AdobePushCampaignHandlerTest {
    @Test
    fun `the campaign notification's tap opens DeepLinkActivity on the message's page`() {
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        // The generated component supplies the build config, environment and stored login
        // providers used below.
        val component = context.generatedComponent() as AppComponent
        val adobe = AdobeConfiguration(
            isEnabled = true,
            configuration = AdobeConfiguration.Configuration(AdobeConfiguration.Settings(subtitle = "promotions")),
        )
        // The configuration lambda always returns the adobe value above, so the resolver sees the
        // feature enabled with subtitle promotions.
        val resolver = AdobeConfigurationResolver(component.appBuildConfigProvider.get(), { adobe }, component.environmentProvider.get())
        val handler = AdobePushCampaignHandler(
            context, resolver, NotificationDispatcher(context, resolver, NotificationResourceProvider(context), Notifier(context)),
            object : TokenProvider { override fun fetchToken(callback: (String) -> Unit) = Unit }, Torvaria.getInstance(), component.storedLoginProvider.get(),
        )

        handler.onMessageReceived(
            RemoteMessage(Bundle().apply {
                putString("_dId", "d7"); putString("_mId", "12"); putString("title", "Offer")
                // From subtitle promotions and this path the test expects the data string
                // promotions/offers; offers is the only segment the two share.
                putString("path", "app/open/offers")
            })
        )

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails unless exactly one notification was posted; savedIntent is the intent
        // wrapped by its PendingIntent.
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        assertEquals(DeepLinkActivity::class.java.name, tap.component?.className)
        assertEquals("action.deeplink", tap.action)
        assertEquals("promotions/offers", tap.dataString)
        // The message id travels with the tap as the _mId extra.
        assertEquals("12", tap.getStringExtra("_mId"))
    }
}
