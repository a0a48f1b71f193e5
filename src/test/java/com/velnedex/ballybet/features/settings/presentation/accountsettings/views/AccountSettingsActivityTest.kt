/*
 * Launches the account settings activity and drives its compose UI through semantics nodes. It
 * finds text across every compose root in a window and taps nodes with touch events at their
 * centre. The first test checks the menu entries and that About opens its page. The second stores
 * a value, confirms the clear data dialog and waits for the app to start the launcher activity,
 * then checks that the value is gone. Every lookup runs the main looper first, so pending work is
 * reflected.
 */
package com.velnedex.ballybet.features.settings.presentation.accountsettings.views

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.features.settings.presentation.cleardatapopup.views.ClearDataPopupFragment
import com.velnedex.ballybet.ui.features.launcher.LauncherActivity
import com.velnedex.ballybet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountSettingsActivityTest {

    @Test
    fun theScreenShowsItsEntriesUnderItsHeaderAndAboutOpensItsPage() {
        val activity = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        val menu = nodes(activity.window.decorView)
        listOf("Account settings", "American", "Decimal", "About", "Clear data").forEach {
            // The entry text is the assertion message, so a failure names the entry that is
            // missing.
            assertNotNull(it, menu.withText(it))
        }

        tap(activity.window.decorView, menu.withText("About")!!)

        // The nav host in fragmentContainer shows which destination the tap opened.
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        assertEquals(R.id.fragment_info_option, host.navController.currentDestination?.id)
        val about = nodes(activity.window.decorView)
        assertNotNull(about.withText("Version"))
        assertNotNull(about.withText(activity.getString(R.string.app_name)))
    }

    @Test
    fun clearDataConfirmedWipesTheStoredDataAndRestartsTheApp() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val storage = (app.generatedComponent() as AppComponent).storageProvider.get()
        // Stores "ann" under the key "member".
        storage.put("ann", "member")
        val activity = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        tap(activity.window.decorView, nodes(activity.window.decorView).withText("Clear data")!!)

        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        // The popup is expected as a child fragment of the nav host; single() fails if there are
        // none or several.
        val popup = host.childFragmentManager.fragments.filterIsInstance<ClearDataPopupFragment>().single()
        // The dialog has its own window, so its nodes are searched from that window's decor view
        // rather than the activity's.
        val confirm = nodes(popup.requireDialog().window!!.decorView).withText("CLEAR DATA")!!
        // Runs the node's OnClick action directly instead of sending touch events.
        confirm.config[SemanticsActions.OnClick].action!!.invoke()
        // Polls for up to 10 seconds until the app has recorded a started activity.
        val until = System.currentTimeMillis() + 10_000
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertNull(storage.get<String>("member"))
        // nextStartedActivity removes the recorded start, which peekNextStartedActivity in the
        // loop above does not.
        assertEquals(LauncherActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    /** The semantics nodes of every compose view on the screen (the header and the page), once the UI settles. */
    private fun nodes(root: View): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        return roots(root).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    /**
     * Collects every compose root in depth-first order. A compose root's own children are not
     * searched further.
     */
    private fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    private fun tap(root: View, node: SemanticsNode) {
        // The centre of the node's bounds in window coordinates, sent to the window's decor view.
        val at = node.boundsInWindow.center
        val time = SystemClock.uptimeMillis()
        // A DOWN and an UP at the same point and time make a tap. The last argument is the meta
        // state, 0 here.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, it, at.x, at.y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns the first node whose Text list holds an exact match, or null.
     */
    private fun List<SemanticsNode>.withText(text: String) = firstOrNull { node ->
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text }
    }
}
