package app.di

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.config.AdobeConfiguration
import app.features.AppFeatureConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.common.push.BallybetPushMessagingService
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.ui.common.deeplink.DeepLinkActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServiceComponentTest {
    @Test
    fun aCampaignPushReachingTheContainerBuiltServicePostsTheCampaignNotification() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        // The push manager's handlers read the FCM token source, which needs the default Firebase
        // app: the start makes it from the app's google-services values.
        assertEquals("1:100000000001:android:0000000000000001", FirebaseApp.getInstance().options.applicationId)
        val component = app.generatedComponent() as AppComponent
        val registry = component.moduleConfigRegistryProvider.get()
        // With push off the service registers nothing with Firebase while it starts.
        registry.setModuleFlag(AppFeatureConfig.config, AppFeatures.PUSH_NOTIFICATIONS, false)
        // onCreate runs the base's inject() through the service component before it reads sdk.
        val service = try {
            Robolectric.setupService(BallybetPushMessagingService::class.java)
        } finally {
            registry.setModuleFlag(AppFeatureConfig.config, AppFeatures.PUSH_NOTIFICATIONS, true)
        }
        component.storageProvider.get().putBoolean(true, "service_probe")
        assertEquals(true, service.keyValueStorage.get<Boolean>("service_probe"))

        // The configuration manager gets the campaign document after the manager was built.
        component.appConfigurationManagerProvider.get().adobeConfiguration = AdobeConfiguration(
            isEnabled = true,
            configuration = AdobeConfiguration.Configuration(AdobeConfiguration.Settings(subtitle = "promotions")),
        )
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("_dId", "d7"); putString("_mId", "12"); putString("title", "Offer"); putString("path", "app/open/offers")
        }))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        assertEquals(DeepLinkActivity::class.java.name, tap.component?.className)
        assertEquals("promotions/offers", tap.dataString)
    }
}
