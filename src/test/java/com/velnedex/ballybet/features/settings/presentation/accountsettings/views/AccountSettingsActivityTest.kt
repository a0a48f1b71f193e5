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
import androidx.navigation.fragment.NavHostFragment
import com.velnedex.ballybet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
            assertNotNull(it, menu.withText(it))
        }

        tap(activity.window.decorView, menu.withText("About")!!)

        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        assertEquals(R.id.fragment_info_option, host.navController.currentDestination?.id)
        val about = nodes(activity.window.decorView)
        assertNotNull(about.withText("Version"))
        assertNotNull(about.withText(activity.getString(R.string.app_name)))
    }

    /** The semantics nodes of every compose view on the screen (the header and the page), once the UI settles. */
    private fun nodes(root: View): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        return roots(root).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    private fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    private fun tap(root: View, node: SemanticsNode) {
        val at = node.boundsInWindow.center
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, it, at.x, at.y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun List<SemanticsNode>.withText(text: String) = firstOrNull { node ->
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text }
    }
}
