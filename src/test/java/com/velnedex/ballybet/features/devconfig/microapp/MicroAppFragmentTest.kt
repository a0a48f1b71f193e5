/*
 * Opens DevConfigActivity's Micro apps page and scrolls its list to the terms entry's ordinal. It
 * clicks the terms row by its text, then reads the intent Robolectric recorded for the next
 * started activity. The test checks that the intent targets WebViewActivity and carries
 * "terms-of-service" as its WEBVIEW_EVENT extra.
 */
package com.velnedex.ballybet.features.devconfig.microapp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.velnedex.ballybet.core.ui.webview.WebViewActivity
import com.velnedex.ballybet.features.devconfig.DevConfigActivity
import com.velnedex.compose.test.withText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dev menu's micro-app page: a row opens its micro-app's route in the in-app web page, through the feature navigator. */
@RunWith(RobolectricTestRunner::class)
class MicroAppFragmentTest {
    private lateinit var activity: DevConfigActivity

    /**
     * Idles first so the tree reflects every earlier click, and returns an empty list when there
     * is no Compose root.
     */
    private fun nodes(): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        return listOfNotNull(composeRoot(activity.window.decorView)).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    /**
     * Depth-first search of the view tree for the first Compose root.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /**
     * Finds the node by its visible text; the !! fails the test if that text is not currently in
     * the tree.
     */
    private fun click(text: String) {
        nodes().withText(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `a micro-app's row opens its route in the web page`() {
        activity = Robolectric.buildActivity(DevConfigActivity::class.java).setup().get()
        click("Micro apps")
        // The terms page's row is the list's last (a route with no requirement): scrolled to first.
        nodes().first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!
            .invoke(MicroAppDevItems.TERMS_AND_CONDITIONS.ordinal)
        // The row is found by text, so this relies on the scroll above having brought it into the
        // tree.
        click("Terms and conditions")

        // Robolectric records each startActivity call; this takes the next recorded intent.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        // The route travels as a string extra named by WebViewActivity's own key.
        assertEquals("terms-of-service", page.getStringExtra(WebViewActivity.WEBVIEW_EVENT))
    }
}
