/*
 * Registers the onboarding handler on a selection observable scoped to a live activity, sends a
 * selection, and checks that the vertical is stored and the app restarts at the launcher with a
 * cleared task. Idling the main looper after registering and again after the selection lets the
 * coroutines on that scope run.
 */
package com.velnedex.ballybet.ui.features.onboarding

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.util.ExternalIntentLauncher
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.core.navigation.models.VerticalType
import com.velnedex.ballybet.features.onboarding.managers.VerticalSelectionObservable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vertical.VerticalProvider

@RunWith(RobolectricTestRunner::class)
class OnBoardingVerticalSelectionHandlerTest {
    @Test
    fun aChosenVerticalIsStoredAndTheAppRestartsAtTheLauncher() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val component = app.generatedComponent() as AppComponent
        val verticals = VerticalProvider(component.storageProvider.get())
        // A set-up activity gives a lifecycle scope that is active while the test runs.
        val scope = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().lifecycleScope
        val selections = VerticalSelectionObservable(scope)
        OnBoardingVerticalSelectionHandler(ExternalIntentLauncher(app), selections, verticals, scope)
            .registerVerticalSelectionCallbacks()
        // Idling runs the registration's coroutines before any selection is sent.
        shadowOf(Looper.getMainLooper()).idle()

        // The name "SPORTS" must map to VerticalType.SPORTS, as checked below.
        selections.onVerticalSelected("SPORTS")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(VerticalType.SPORTS, verticals.getVertical())
        // The restart is started from the application, so it is read from the application's
        // shadow.
        val restart = shadowOf(app).nextStartedActivity
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The default is true, so passing needs the extra to be present and false.
        assertFalse(restart.getBooleanExtra("LAUNCHED_BY_STATE_SELECTOR", true))
    }
}
