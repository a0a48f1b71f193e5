package app.di

import androidx.test.core.app.ApplicationProvider
import app.features.AppFeatureConfig
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.common.push.BallybetPushMessagingService
import com.velnedex.ballybet.config.AppFeatures
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServiceComponentTest {
    @Test
    fun pushServiceStartIsInjectedFromTheContainer() {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        val registry = component.moduleConfigRegistryProvider.get()
        // With push off the service registers nothing with Firebase, which has no app in tests.
        registry.setModuleFlag(AppFeatureConfig.config, AppFeatures.PUSH_NOTIFICATIONS, false)
        try {
            // onCreate runs the base's inject() through the service component before it reads sdk.
            val service = Robolectric.setupService(BallybetPushMessagingService::class.java)

            component.storageProvider.get().putBoolean(true, "service_probe")
            assertEquals(true, service.keyValueStorage.get<Boolean>("service_probe"))
        } finally {
            registry.setModuleFlag(AppFeatureConfig.config, AppFeatures.PUSH_NOTIFICATIONS, true)
        }
    }
}
