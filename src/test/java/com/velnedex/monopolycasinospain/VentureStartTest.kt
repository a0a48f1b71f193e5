/*
 * Starts the loading screen in the venture application and runs its main looper long enough for
 * start-up to finish. It then checks that the loading screen hands over to MainActivity and
 * finishes itself, having asked the portal for the version file.
 */
package com.velnedex.monopolycasinospain

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.velnedex.casino_android.ui.features.main.MainActivity
import com.velnedex.casino_android.ui.features.splash.LoadingScreenActivity
import com.velnedex.core.sdk.CoreApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(VentureTestRunner::class)
class VentureStartTest {

    @Test
    fun theVentureAppStartsAtTheLoadingScreenAndMovesOnToTheMainScreen() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        // The SDK's singleton must be this very application object, not a separate instance.
        assertTrue(CoreApplication.instance === app)

        val loading = Robolectric.buildActivity(LoadingScreenActivity::class.java).setup().get()
        // 40 rounds, twice the most any other test here uses: 20 s of looper time and about 2 s of
        // real sleep.
        repeat(40) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertTrue(loading.isFinishing)
        // The loading screen checked the app version with the portal before moving on.
        assertTrue(VenturePortal.requests.contains("/api/native/nps-versions.json"))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtPortal() {
            VenturePortal.pointAppHere()
        }
    }
}
