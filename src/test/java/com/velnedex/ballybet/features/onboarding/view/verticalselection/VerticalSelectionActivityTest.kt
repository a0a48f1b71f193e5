/*
 * Checks that tapping a vertical on VerticalSelectionActivity saves it and starts the next screen.
 * The test gives the app configuration a selection setup and registers
 * OnBoardingVerticalSelectionHandler on the container's selection observable. It then builds the
 * activity through its full setup, reads the Compose semantics nodes and taps the SPORTS button
 * with real touch events at its centre. The saved vertical is read back through a VerticalProvider
 * over the same container storage.
 */
package com.velnedex.ballybet.features.onboarding.view.verticalselection

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.config.TrackingProvider
import app.di.AppComponent
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.core.navigation.models.VerticalType
import com.velnedex.ballybet.ui.features.onboarding.OnBoardingVerticalSelectionHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vertical.VerticalProvider

@RunWith(RobolectricTestRunner::class)
class VerticalSelectionActivityTest {

    @Test
    fun theChosenVerticalIsSaved() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val component = app.generatedComponent() as AppComponent
        // The remote config the launcher fetched, and the launcher's handler on the app's selection channel.
        component.appConfigurationManagerProvider.get().verticalSelectionConfiguration =
            TrackingProvider("bet", "Where to?", "Sports", "Casino", "/bg.png", "/img/filename.png")
        // The same storage the handler is given, so the choice it saves is visible here.
        val verticals = VerticalProvider(component.storageProvider.get())
        OnBoardingVerticalSelectionHandler(
            component.intentUtilsProvider.get(), component.verticalSelectionObservableProvider.get(), verticals,
            ProcessLifecycleOwner.get().lifecycleScope,
        ).registerVerticalSelectionCallbacks()

        // setup() carries the activity through create, start, resume and visible, so its content
        // is drawn.
        val activity = Robolectric.buildActivity(VerticalSelectionActivity::class.java).setup().get()
        val screen = nodes(activity.window.decorView)
        assertNotNull(screen.withText("Where to?"))
        // The configured label "Sports" is found on screen as "SPORTS".
        tap(activity.window.decorView, screen.withText("SPORTS")!!)

        assertEquals(VerticalType.SPORTS, verticals.getVertical())
        // The next screen is recorded as started from the application.
        assertNotNull(shadowOf(app).nextStartedActivity)
    }

    /**
     * Drains the main looper first so pending composition is done, then gathers nodes from every
     * Compose root in the view tree.
     */
    private fun nodes(root: View): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        return roots(root).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    private fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    /**
     * A down and an up with the same time and point make one tap at the node's centre, in window
     * coordinates. Idling afterwards lets the click run.
     */
    private fun tap(root: View, node: SemanticsNode) {
        val at = node.boundsInWindow.center
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, it, at.x, at.y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Matches exact text on any node, clickable or not; null when none match.
     */
    private fun List<SemanticsNode>.withText(text: String) = firstOrNull { node ->
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text }
    }
}
