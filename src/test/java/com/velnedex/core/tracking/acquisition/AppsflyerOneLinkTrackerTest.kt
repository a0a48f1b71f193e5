/*
 * Feeds attribution maps to the tracker and collects every deep link it hands to its callback: an
 * af_dp parameter decoded from a link's query, an af_dp given directly in the map, or nothing.
 */
package com.velnedex.core.tracking.acquisition

import androidx.test.core.app.ApplicationProvider
import com.velnedex.monopolycasinospain.VentureTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import uk.co.elrara.android.boilerplate.Boilerplate

@RunWith(VentureTestRunner::class)
class AppsflyerOneLinkTrackerTest {

    @Test
    fun aOneLinkHandsOnItsDeepLinkAndAConversionFailureIsOnlyLogged() {
        // The tracker is built only after Boilerplate.init has run on the application context.
        Boilerplate.init(ApplicationProvider.getApplicationContext(), false)
        val opened = mutableListOf<String>()
        val tracker = AppsflyerOneLinkTracker { opened += it }

        tracker.onAppOpenAttribution(mutableMapOf("link" to "https://go.example/x?pid=a&af_dp=monopoly%3A%2F%2Fgames%2Fslots"))
        tracker.onAppOpenAttribution(mutableMapOf("af_dp" to "monopoly://promotions", "pid" to "b"))
        // A conversion failure must add nothing to opened, as the final list shows.
        tracker.onConversionDataFail("no network")
        // A link with no query opens nothing; one whose only parameter is af_dp opens it.
        tracker.onAppOpenAttribution(mutableMapOf("link" to "https://go.example/x"))
        tracker.onAppOpenAttribution(mutableMapOf("link" to "https://go.example/x?af_dp=monopoly%3A%2F%2Fvault"))

        assertEquals(listOf("monopoly://games/slots", "monopoly://promotions", "monopoly://vault"), opened)
    }
}
