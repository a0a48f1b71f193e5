package com.velnedex.ballybet.features.geolocation.presentation.view

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.velnedex.ballybet.R
import com.velnedex.ballybet.core.ui.geofencing.GeoFencingPopupFragment
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.GeoVerificationViewModel
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.fixAt
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.geoVerificationViewModel
import okhttp3.mockwebserver.MockWebServer
import popup.GeoFencingPopupData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The geo verification screen, injected by the container: with location permission and services
 * on, "share my location" takes a fix and checks it against the states' polygons from a local
 * server. The container builds the view model over Play services' location client, which answers
 * nothing under Robolectric, so one whose client reads the location manager is put in the screen's
 * store before it is created.
 */
@RunWith(RobolectricTestRunner::class)
class GeoVerificationActivityTest {
    private val server = MockWebServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val locationManager = app.getSystemService(LocationManager::class.java)

    private fun screenAt(latitude: Double, longitude: Double): GeoVerificationActivity {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setLocationEnabled(true)
        fixAt(locationManager, latitude, longitude)
        val intent = Intent(app, GeoVerificationActivity::class.java).putExtra("ROUTE_TO_MAIN_UPON_COMPLETION", true)
        val controller = Robolectric.buildActivity(GeoVerificationActivity::class.java, intent)
        val viewModel = geoVerificationViewModel(server, geoFencing = false)
        controller.get().viewModelStore.put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + GeoVerificationViewModel::class.java.canonicalName, viewModel)
        val activity = controller.setup().get()
        // The share-location button.
        viewModel.updateErrorState()
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        return activity
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a fix in an allowed state completes the verification`() {
        val activity = screenAt(40.22, -74.76)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `a fix outside every state fails with the not-supported message`() {
        val activity = screenAt(42.36, -71.06)
        assertFalse(activity.isFinishing)
        val popup = activity.supportFragmentManager.findFragmentByTag("geo-comply-popup") as GeoFencingPopupFragment
        assertEquals(activity.getString(R.string.location_services_nonstate_error_message), popup.data.title)
    }

    @Test
    fun `a geo popup shown when the activity is re-created comes back with its texts`() {
        val first = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        GeoFencingPopupFragment(GeoFencingPopupData("Out of area", null, "Move closer", null), null).show(first.get().supportFragmentManager, "geo-comply-popup")
        shadowOf(Looper.getMainLooper()).idle()
        // The system builds the activity, and the popup with it, again from the saved state.
        val state = Bundle().also { first.saveInstanceState(it) }
        val again = Robolectric.buildActivity(FragmentActivity::class.java).create(state).start().get()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = again.supportFragmentManager.findFragmentByTag("geo-comply-popup") as GeoFencingPopupFragment
        assertTrue(popup.requireDialog().isShowing)
        assertEquals("Move closer", popup.data.message)
    }
}
