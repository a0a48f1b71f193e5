/*
 * Puts two configured states, NJ and PA, into the app graph's configuration manager, opens the
 * state selector, re-creates it, and clicks "PENNSYLVANIA" through its semantics action. The
 * result is checked on two sides. Storage from the same graph must now hold PA as the geo state.
 * The recording navigator must have received exactly one request, for PA's state destination.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.test.core.app.ApplicationProvider
import app.config.AppInfoProvider
import app.di.AppComponent
import app.geo.GeoStateStore
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.compose.test.withText
import navigation.FeatureNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The state selector, built by the container over the configured states: the state picked is stored and opened. */
@RunWith(RobolectricTestRunner::class)
class StateSelectorActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    /**
     * Holds the destinations passed to navigateToFeature, in call order.
     */
    private val opened = mutableListOf<NavigationDestination>()

    private val navigator = object : FeatureNavigator {
        override fun handleSoldaVanMenuRouteNavigation(route: String) = Unit
        override fun navigateToFeature(context: Context, type: NavigationDestination) { opened += type }
        override fun launchWebView(context: Context, link: String, showCloseButton: Boolean) = Unit
    }

    @Test
    fun `the state picked from the list is stored and opened`() {
        val component = app.generatedComponent() as AppComponent
        // Every CDN field is null, so the entries carry only their state codes.
        val noUrls = AppInfoProvider.StateCdnConfig(null, null, null, null, null, null)
        // This is set before the activity is built, which lets the screen list these two states.
        component.appConfigurationManagerProvider.get().stateListConfiguration =
            AppInfoProvider(listOf(AppInfoProvider.StateEntry("NJ", noUrls), AppInfoProvider.StateEntry("PA", noUrls)))
        val controller = Robolectric.buildActivity(StateSelectorActivity::class.java, Intent(app, StateSelectorActivity::class.java))
        controller.setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The list is composed afresh from the retained state.
        controller.recreate()
        // After recreate, controller.get() returns the new instance, so the navigator is installed
        // on that one.
        val activity = controller.get().also { it.featureNavigator = navigator }
        shadowOf(Looper.getMainLooper()).idle()

        val nodes = (activity.window.decorView as android.view.ViewGroup).let { root -> composeRoot(root)!!.semanticsOwner.getAllSemanticsNodes(true) }
        // The list shows the full state name in capitals, although the config holds only the code
        // "PA".
        nodes.withText("PENNSYLVANIA")!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        // A fresh GeoStateStore over the graph's storage reads back what the screen saved.
        assertEquals(GeoState.fromCode("PA"), GeoStateStore(component.storageProvider.get()).getGeoState())
        assertEquals(listOf(NavigationDestination.NavigateToStateDestination("PA")), opened)
    }

    /**
     * Depth-first search for the first ViewRootForTest in the view tree. It returns null if none
     * is found.
     */
    private fun composeRoot(view: android.view.View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }
}
