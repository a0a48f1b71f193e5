/*
 * Shows GeolocationPopupFragment over a plain AppCompatActivity with a LocationViewModel whose
 * collaborators are recording proxies. A lifecycle callback places that view model in the
 * fragment's store on attach, before the fragment asks for it. The test reads the Compose
 * semantics of every shown dialog, checks the title and reason texts, then clicks SETTINGS and OK.
 * Each click is checked against the recorded calls and against whether the popup is still added.
 */
package com.velnedex.ballybet.core.ui.geolocation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.location.LocationViewModel
import app.tracking4.AnalyticsTracker
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.EventName
import com.velnedex.compose.test.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import utils.IntentUtils
import java.lang.reflect.Proxy

/** The geolocation popup shows the failure reason; OK closes it, Settings opens location settings. */
@RunWith(RobolectricTestRunner::class)
class GeolocationPopupFragmentTest {
    /**
     * Shared by every recorder proxy, in call order.
     */
    private val calls = mutableListOf<String>()

    /**
     * Each call appends the method name, except trackFirebaseEvent, which appends the name of its
     * first argument's EventName. Every call returns null.
     */
    private inline fun <reified T> recorder(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            calls += if (method.name == "trackFirebaseEvent") (args[0] as EventName).name else method.name
            null
        } as T

    @Test
    fun `the error popup shows its reason, settings opens location settings and OK closes it`() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The view model the container would hand in, put where the fragment's viewModels() looks.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: android.content.Context) {
                ViewModelProvider(f.viewModelStore, object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        LocationViewModel(recorder<IntentUtils>(), recorder<AnalyticsTracker>()) as T
                })[LocationViewModel::class.java]
            }
        }, false)
        val popup = GeolocationPopupFragment().apply {
            // The reason text travels in the popup's arguments under this key.
            arguments = bundleOf("extra.error.reason" to "You are outside a supported state")
        }
        popup.show(activity.supportFragmentManager, "geo")
        shadowOf(Looper.getMainLooper()).idle()

        // Gathers semantics nodes from every dialog Robolectric has seen shown, searching each
        // window's views for a Compose root.
        val nodes = ShadowDialog.getShownDialogs().mapNotNull { findRoot(it.window!!.decorView) }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
        assertNotNull(nodes.withText("Location required"))
        assertNotNull(nodes.withText("You are outside a supported state"))
        // distinct collapses repeats, so showing may track the view event more than once. No other
        // method may have been called before any click.
        assertEquals(listOf("VIEW_GEO_LOCATION_POPUP"), calls.distinct())

        // The node is matched by its capitalised title and must itself hold OnClick.
        nodes.withText("SETTINGS")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue("openLocationSettings" in calls)
        // Opening settings leaves the popup in place.
        assertTrue(popup.isAdded)

        nodes.withText("OK")!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Draining the looper lets the dismiss transaction finish before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("CLICK_GEO_LOCATION_POPUP_OK" in calls)
        assertFalse(popup.isAdded)
    }

    /**
     * Depth-first search that returns the first Compose root in the tree, or null.
     */
    private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findRoot(g.getChildAt(it)) } }
}
