/*
 * Opens the main screen, switches to the search tab and types into its field, checking the result
 * list and the no-results text after each query. Each step needs a settle() after it, because the
 * games and the filtered results arrive through the main looper.
 */
package com.velnedex.monopolycasinospain

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velnedex.casino_android.ui.features.main.MainActivity
import com.velnedex.core.legacy.search.SearchFragment
import com.velnedex.core.ui.widgets.UISearchView
import com.velnedex.core.utils.link.LinkMetadata
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.velnedex.core.R as CoreR

/** The search tab looks through the games the main screen synced from the portal's categories. */
@RunWith(VentureTestRunner::class)
class VentureSearchTest {

    /**
     * Ten rounds of 500 ms of looper time with 50 ms real sleeps between them advance 5 s over
     * about half a second, then a final idle runs what is left.
     */
    private fun settle() {
        repeat(10) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun searchFindsAGameByNameAndNothingForAnUnknownName() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(app, null, LinkMetadata.AppOpen)).setup().get()
        settle()
        main.findViewById<View>(CoreR.id.nav_search).performClick()
        settle()
        val search = main.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single().requireView()
        val field = search.findViewById<UISearchView>(CoreR.id.gamesSearchView).searchInput!!
        val results = search.findViewById<RecyclerView>(CoreR.id.gameSearchResult)
        val noMatches = search.findViewById<TextView>(CoreR.id.text_no_search_results)

        // Lower-case bass is expected to find Big Bass Bonanza and nothing else.
        field.setText("bass")
        settle()
        assertEquals(1, results.adapter!!.itemCount)
        // The adapter count needs no layout, but getChildAt needs bound children, so the list is
        // measured and laid out at 1080 by 1920 first.
        results.measure(0, 0); results.layout(0, 0, 1080, 1920)
        assertEquals("Big Bass Bonanza", results.getChildAt(0).findViewById<TextView>(CoreR.id.text_game_title).text.toString())
        assertEquals(View.GONE, noMatches.visibility)

        // A string matching no game leaves the adapter empty and shows the no-results text
        // instead.
        field.setText("qqqqqq")
        settle()
        assertEquals(0, results.adapter!!.itemCount)
        assertEquals(View.VISIBLE, noMatches.visibility)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtPortal() {
            VenturePortal.pointAppHere()
        }
    }
}
