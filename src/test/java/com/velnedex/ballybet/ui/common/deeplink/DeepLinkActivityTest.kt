package com.velnedex.ballybet.ui.common.deeplink

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.core.navigation.models.VerticalType
import com.velnedex.ballybet.ui.features.launcher.LauncherActivity
import navigation.route.NavigationRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vertical.VerticalProvider

/** A link opened from outside is handed to the vertical that takes it, then the launcher starts. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest {
    private val component
        get() = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent

    private fun open(link: String): DeepLinkActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), DeepLinkActivity::class.java).setData(Uri.parse(link))
        return Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup().get()
    }

    @Test
    fun `a sports link goes to the sports vertical's channel and the launcher starts`() {
        val link = "https://site.test/sports/event/42"
        val activity = open(link)

        assertEquals(VerticalType.SPORTS, VerticalProvider(component.storageProvider.get()).verticalType)
        assertEquals(NavigationRoute.Sports(link), component.deeplinkProvider.get().sportsLinks.tryReceive().getOrNull())
        assertEquals(LauncherActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
