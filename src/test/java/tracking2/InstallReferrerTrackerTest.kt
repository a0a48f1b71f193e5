/*
 * Fakes a Play Store in Robolectric that owns the install-referrer service, then runs the app's
 * own referrer lookup. The test checks that the lookup logs an app_install event with the
 * registration_visit label and sets the fresh-install flag. playStore must run before
 * startTracking: it registers the store package, its service and bind intent filter, the binder
 * returned on binding, and the app's install source.
 */
package tracking2

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.velnedex.ballybet.application.MainApplication
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstallReferrerTrackerTest {

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    /** A Play Store on the device whose referrer service answers with [referrer]. */
    private fun playStore(referrer: String) {
        val store = "com.android.vending"
        val service = ComponentName(store, "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = store
            longVersionCode = 90_000_000
            applicationInfo = ApplicationInfo().apply { packageName = store }
        })
        pm.addServiceIfNotPresent(service)
        pm.addIntentFilterForService(service, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        // Binding to that component returns this binder, whose c method answers every request with
        // the given referrer under install_referrer.
        shadowOf(app).setComponentNameAndServiceForBindService(service, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle) = Bundle().apply { putString("install_referrer", referrer) }
        })
        // Marks the app's own package as installed by the store.
        pm.setInstallSourceInfo(app.packageName, store, store)
    }

    @Test
    fun playInstallWithAReferrerIsTrackedOnceAsAFreshInstall() {
        playStore("utm_source=ad")
        val storage = app.trackingStorageManager as TrackingStorage

        // The application's own lookup, tracked through the container's analytics tracker to Firebase
        app.googleInstallReferrerManager.startTracking(app)
        // Runs the work posted to the main looper, so the binding and tracking finish before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()

        val (name, params) = FirebaseAnalytics.getInstance(app).loggedEvents.last()
        assertEquals("app_install" to "registration_visit", name to params?.getString("event_label"))
        // The cast above gives access to cacheStorage, where the lookup stores the fresh-install
        // flag.
        assertEquals(true, storage.cacheStorage.get<Boolean>(TrackingStorage.FRESH_INSTALL))
    }
}
