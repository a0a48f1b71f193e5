package com.velnedex.ballybet.ui.features.casino.view

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.networkchecker.NetworkStatus
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.ballybet.ui.common.BaseVerticalActivityTest
import com.velnedex.ballybet.ui.common.BaseVerticalActivityTest.Companion.inert
import com.velnedex.ballybet.ui.common.BaseVerticalViewModel
import com.velnedex.ballybet.ui.features.casino.view.viewmodel.CasinoViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import navigation.FeatureNavigator
import networkstatus.NetworkStatusFlowSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The casino vertical starts, injected by the container, on its lobby page. */
@RunWith(RobolectricTestRunner::class)
class CasinoActivityTest {

    internal val opened = mutableListOf<NavigationDestination>()

    @Test
    fun `the casino vertical opens on the lobby and its sports tab switches vertical`() {
        val activity = start()
        assertEquals(R.id.casino_lobby, activity.navController.currentDestination?.id)
        assertEquals(View.VISIBLE, activity.navigationView.visibility)

        activity.navigationView.selectedItemId = R.id.menu_bottom_navigation_item_sports
        settle()
        assertEquals(NavigationDestination.Sports, opened.last())
    }

    /** Starts the casino vertical (its lobby, and any casino page not in the build yet, an empty page). */
    internal fun start(): CasinoActivity {
        // The push manager the activity gets reads the FCM token source, which needs the default Firebase app.
        val app = ApplicationProvider.getApplicationContext<Context>()
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("test").setProjectId("test").build())
        }
        val controller = Robolectric.buildActivity(CasinoActivity::class.java)
        val activity = controller.get()
        // What the container doesn't bind yet: start's navigator and tracker, the network callbacks.
        activity.featureNavigator = object : FeatureNavigator {
            override fun handleSoldaVanMenuRouteNavigation(route: String) = Unit
            override fun navigateToFeature(context: Context, type: NavigationDestination) {
                opened += type
            }
            override fun launchWebView(context: Context, link: String, showCloseButton: Boolean) = Unit
        }
        activity.analyticsTracker = inert()
        activity.behaviorTrackerHandler = inert()
        activity.networkStatusFlowSource = object : NetworkStatusFlowSource {
            override fun networkStatusFlow(): SharedFlow<NetworkStatus> = MutableSharedFlow()
        }
        // The vertical view model from the shell's parts until the container builds them.
        val shell = shellViewModel()
        ViewModelProvider(activity.viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = with(shell) {
                CasinoViewModel(
                    sdk, featureMapper, verticalUseCaseProvider, verticalManagerProvider, verticalHandlerProvider,
                    countryCoordinatesProvider, lastLoggedInProvider, onTimeOutProvider, dateUtils, mfeActionBus,
                    mfeNavigationBus, helpUrlProvider,
                ) as T
            }
        })[CasinoViewModel::class.java]
        // The graph's pages not in the build yet (the lobby among them) show as empty pages.
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try {
                    super.instantiate(classLoader, className)
                } catch (e: Fragment.InstantiationException) {
                    Fragment()
                }
        }
        controller.setup()
        settle()
        return activity
    }

    private fun shellViewModel(): BaseVerticalViewModel {
        val fixture = BaseVerticalActivityTest::class.java.getDeclaredMethod("fixture").apply { isAccessible = true }
            .invoke(BaseVerticalActivityTest()) as BaseVerticalActivityTest.Fixture
        return fixture.viewModel()
    }

    internal fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
}
