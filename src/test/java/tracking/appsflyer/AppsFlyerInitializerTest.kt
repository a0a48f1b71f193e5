package tracking.appsflyer

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.appsflyer.AppsFlyerLib
import com.velnedex.ballybet.application.MainApplication
import navigation.route.NavigationRoute
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * AppsFlyer starts with the app (its ApplicationInitializer), on the real SDK whose servers are the
 * appsflyer_host setting (this machine).
 */
@RunWith(RobolectricTestRunner::class)
class AppsFlyerInitializerTest {
    @Test
    fun `at start the SDK's deep-link listener hands a link it finds to the app's handlers`() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val component = app.generatedComponent() as AppComponent
        val appsFlyer = AppsFlyerLib.getInstance()
        assertEquals("localhost", appsFlyer.hostName)

        // The SDK reads the opened link itself and calls the listener subscribed at start.
        val link = "https://site.test/sports/event/42"
        appsFlyer.performOnDeepLinking(Intent(Intent.ACTION_VIEW, Uri.parse("$link?deep_link_value=" + Uri.encode(link))), app)

        val deadline = System.currentTimeMillis() + 15_000
        var route: NavigationRoute? = null
        while (route == null) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            route = component.deeplinkProvider.get().sportsLinks.tryReceive().getOrNull()
            Thread.sleep(20)
        }
        assertEquals(NavigationRoute.Sports(link), route)
    }
}
