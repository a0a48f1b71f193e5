/*
 * Shows CustomNotificationFragment as a dialog from a plain FragmentActivity, reads its compose
 * texts from the dialog's window, and presses OK through semantics. idle advances the main
 * looper's clock in short steps so delayed posts run too. composeRoot finds the first compose root
 * depth-first under a view.
 */
package com.velnedex.ballybet.ui.features.customnotification

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CustomNotificationFragmentTest {

    @Test
    fun theNotificationShowsItsTitleAndLinesUntilOkIsPressed() {
        // A bare FragmentActivity is enough to host the dialog.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // the arguments the shell's navigation hands the popup for a ShowCustomNotification event
        val popup = CustomNotificationFragment().apply {
            // The data goes in under the key "customNotificationData".
            arguments = bundleOf("customNotificationData" to CustomNotificationData("Limit reached", "You hit your limit.", listOf("Take a break")))
        }
        // Shown without a tag, and idle lets the fragment transaction commit.
        popup.show(activity.supportFragmentManager, null)
        idle()

        // The compose root lives in the dialog's window, not the activity's; the !! makes the test
        // fail if there is none.
        val root = composeRoot(popup.requireDialog().window!!.decorView)!!
        val texts = root.semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }.map { it.text }
        // The message and its lines come out as one text joined by a newline: "You hit your
        // limit.\nTake a break".
        assertTrue(texts.containsAll(listOf("Limit reached", "You hit your limit.\nTake a break", "OK")))
        // Not cancelable, so back presses and outside taps do not close it.
        assertFalse(popup.isCancelable)

        val ok = root.semanticsOwner.getAllSemanticsNodes(true)
            .first { it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { t -> t.text == "OK" } }
        // The OK text node may have no click action itself, so the walk goes from it up through
        // its parents to the first one that has one.
        generateSequence(ok) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        // After the dismissal the fragment manager no longer holds this popup.
        assertEquals(null, activity.supportFragmentManager.fragments.firstOrNull { it === popup })
    }

    /**
     * Three steps of 50 ms each, so callbacks delayed within that time also run.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }
}
