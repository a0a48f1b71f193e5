/*
 * Robolectric tests of the casino lobby, run against the local portal. The first test starts the
 * main screen and taps the only category. It then lays out the lobby list at a fixed size and
 * reads the game tiles that got bound. It follows a tap on the first tile to the game details
 * screen and its more-info tabs. The second test drives the lobby adapter directly, with no
 * screen. The companion's class setup starts the portal before any test, and settle() separates
 * each action from the check after it.
 */
package com.velnedex.monopolycasinospain

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velnedex.casino_android.ui.features.main.MainActivity
import com.velnedex.core.legacy.lobby.casino.CasinoDetailsFragment
import com.velnedex.core.legacy.lobby.casino.adapter.CasinoLobbyAdapter
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.GameHolder
import com.velnedex.core.legacy.lobby.casino.adapter.tiles.snapshot.DynamicTileSnapshooter
import com.velnedex.core.legacy.lobby.home.LobbyHomeFragment
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.utils.link.LinkMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.velnedex.core.R as CoreR

/** A lobby category whose section has no carousel shows its games as tiles of their own. */
@RunWith(VentureTestRunner::class)
class VentureLobbyTest {

    /**
     * Advances the main looper by 500 ms ten times, up to 5 s of looper time. The 50 ms real
     * sleeps give network threads time to post their replies, and the last idle runs whatever they
     * posted.
     */
    private fun settle() {
        repeat(10) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSlotsCategoryShowsItsSectionsGamesAsTilesThatOpenTheGame() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        // setup() takes the activity through create, start and resume, with an app-open link and
        // no extra data.
        val screen = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(app, null, LinkMetadata.AppOpen)).setup()
        val main = screen.get()
        settle()
        // single() fails unless exactly one home lobby fragment is attached, so a missing or
        // duplicated lobby fails here.
        val lobby = main.supportFragmentManager.fragments.filterIsInstance<LobbyHomeFragment>().single().requireView()
        // The category bar's first (and only) category: slots.
        (lobby.findViewById<ViewGroup>(CoreR.id.category_list_view).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        settle()
        val list = lobby.findViewById<RecyclerView>(CoreR.id.lobby_list)
        // An explicit 1080×1920 measure and layout makes the list create and bind the child views
        // for its visible items, so the children read below exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val adapter = list.adapter as CasinoLobbyAdapter
        // Only the bound children whose holder is a GameHolder are kept, in on-screen order; any
        // other holder type is dropped.
        val tiles = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<GameHolder>()
        // Each tile maps back to its game through its adapter position, so this checks both the
        // games shown and their order.
        assertEquals(listOf("big-bass-bonanza", "gonzos-quest"), tiles.map { (adapter.getItem(it.bindingAdapterPosition) as CasinoGame).name })

        // A tap opens the game as a carousel's tile does (its route: the game's details).
        Thread.sleep(500) // a tile ignores taps in its first 500 ms (GameHolder's debounce)
        // By the assertion above, this first tile is big-bass-bonanza.
        tiles.first().itemView.performClick()
        settle()
        // A tap on the tile must attach exactly one details fragment.
        val details = main.supportFragmentManager.fragments.filterIsInstance<CasinoDetailsFragment>().single().requireView()
        // The portal records every path it is asked for, so this proves the details screen fetched
        // this game's info.
        assertTrue(VenturePortal.requests.contains("/api/gm/games/info/big-bass-bonanza"))
        // More info shows the game's introduction and how-to-play tabs, and hides them again.
        val introduction = details.findViewById<View>(CoreR.id.casino_detail_introduction)
        val moreInfo = details.findViewById<View>(CoreR.id.casino_detail_more_info_button)
        // The introduction starts hidden, and each more-info tap flips it.
        assertFalse(introduction.isShown)
        moreInfo.performClick()
        assertTrue(introduction.isShown)
        moreInfo.performClick()
        assertFalse(introduction.isShown)
        // The how-to-play tab picked stays picked through a pause, so the introduction tab can be picked back.
        details.findViewById<View>(CoreR.id.casino_detail_howto).performClick()
        // The pause and resume happen after the how-to-play tap and before the introduction tap.
        screen.pause().resume()
        introduction.performClick()
        // Picking the introduction tab after the pause makes its web view visible.
        assertEquals(View.VISIBLE, details.findViewById<View>(CoreR.id.casino_detail_introduction_webview).visibility)
    }

    @Test
    fun anEmptyUntitledCarouselAtTheTopIsRemovedAndTheRestStays() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        // Built on the application context alone, with no activity or list attached.
        val adapter = CasinoLobbyAdapter(app, DynamicTileSnapshooter(app), 2, null)
        val empty = CasinoGameSection(name = "top-picks")
        val game = CasinoGame(name = "gonzos-quest")
        // An empty, untitled section comes first, at position 0, followed by one game.
        adapter.setItems(listOf(empty, game))
        adapter.removeEmptyCarousel(empty)
        // After the removal only the game is left, so the item count drops from 2 to 1.
        assertEquals(listOf(game), (0 until adapter.itemCount).map { adapter.getItem(it) })
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtPortal() {
            // Starting the portal here, before the activity is built, means the app's first
            // requests reach it. The returned URL is not used.
            VenturePortal.pointAppHere()
        }
    }
}
