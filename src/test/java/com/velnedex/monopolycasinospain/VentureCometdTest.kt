/*
 * Starts the main activity against the local portal that VenturePortal sets up, lets the main
 * looper and background threads run, and checks the CometD subscription the portal recorded. It
 * then scrolls the home lobby's list to position 3, pushes a bingo update through the portal and
 * reads the player count shown on the room tile.
 */
package com.velnedex.monopolycasinospain

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velnedex.casino_android.ui.features.main.MainActivity
import com.velnedex.core.utils.link.LinkMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.velnedex.core.R as CoreR

/** The main screen's CometD bingo feed (wss on the portal) keeps the lobby's bingo room tile live. */
@RunWith(VentureTestRunner::class)
class VentureCometdTest {

    /**
     * Each round moves the main looper on by 500 ms and then sleeps 50 ms of real time, so work on
     * other threads can post back; twenty rounds give ten seconds of looper time, then a final
     * idle runs what is due.
     */
    private fun settle() {
        repeat(20) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Lists a view and all of its descendants, depth first, each parent before its children.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theFeedSubscribesToTheVenturesBingoLobbyAndItsNewsReachTheRoomTile() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(app, null, LinkMetadata.AppOpen)).setup().get()
        settle()
        // Handshake, then the subscription to this venture's bingo lobby under the client id given.
        assertTrue(VenturePortal.cometd.toString(), VenturePortal.cometd.contains("/meta/subscribe c-1 /bingo/lobby/26"))

        // The member scrolls the home lobby down to the bingo room.
        views(main.window.decorView).filterIsInstance<RecyclerView>().single().scrollToPosition(3)
        settle()
        // The update names one stream, b90, with 37 players, and bingoUpdate must return true for
        // the test to go on.
        assertTrue(VenturePortal.bingoUpdate("""{"bingoLobbyInfoResource":{"streams":[{"streamName":"b90","noPlayers":37,"linkGame":false,"allWinner":false}]}}"""))
        settle()
        // Every bingo_players text view in the tree is read, so the single "37" also shows that
        // exactly one such view is present.
        val players = views(main.window.decorView).filter { it.id == CoreR.id.bingo_players }.map { (it as TextView).text.toString() }
        assertEquals(listOf("37"), players)
    }

    companion object {
        /**
         * Runs once, before any of the class's tests builds an activity.
         */
        @BeforeClass
        @JvmStatic
        fun pointAtPortal() {
            VenturePortal.pointAppHere()
        }
    }
}
