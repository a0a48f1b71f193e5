/*
 * Builds OfferInfoViewModel on a local SDK backed by a MockWebServer, with or without a member
 * session, and drives it directly or through OfferInfoJsBridge. init() moves a member's state to
 * Loaded and leaves a logged-out one at Initial. Messages posted to the bridge become
 * OfferInfoAction effects, and unknown events are dropped without stopping later messages. Each
 * test idles the main looper before asserting, so the view model's work has run by then.
 */
package offerinfo.bridge

import android.os.Looper
import app.session3.SessionData
import casino.recommendations.SdkFlowProvider
import com.velnedex.ballybet.casino.offersinfo.presentation.viewmodel.OfferInfoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import offerinfo.OfferInfoAction
import offerinfo.OfferInfoState
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.localSdk

/** Offer info: the offer page loads only for a member, and the page's messages become what the app does. */
@RunWith(RobolectricTestRunner::class)
class OfferInfoJsBridgeTest {
    /**
     * Shut down after every test.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    /**
     * The "h" from the first argument shows up as the first field of the Loaded state.
     */
    private fun viewModel(member: SessionData?) = OfferInfoViewModel({ "h" }, SdkFlowProvider(localSdk(server, member = member)))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun `the offer page loads for a member and not while logged out`() {
        // A non-null session makes this a member.
        val member = viewModel(SessionData("42", 0.0, 0.0, "", false, "ann", 1)).apply { init("https://site/offer") }
        val loggedOut = viewModel(null).apply { init("https://site/offer") }
        idle()
        assertEquals(OfferInfoState.Loaded("h", "https://site/offer"), member.uiState.value)
        assertEquals(OfferInfoState.Initial, loggedOut.uiState.value)
    }

    @Test
    fun `page messages become deposit, url and close effects`() {
        // No member is needed for page messages to become effects.
        val viewModel = viewModel(null)
        val effects = mutableListOf<OfferInfoAction>()
        // Main.immediate starts collecting at once, so no effect is missed. toList never
        // completes, hence the cancel at the end.
        val job = CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.effects.toList(effects) }
        val bridge = OfferInfoJsBridge(viewModel)

        // A URL with the payments=deposit query becomes DepositAction, not a UrlAction.
        bridge.postMessage("""{"event":"URL","payload":{"url":"https://site/account?payments=deposit"}}""")
        bridge.postMessage("""{"event":"URL","payload":{"url":"https://site/games"}}""")
        // SHOW_MORE_INFO is absent from the expected list, so it produces no effect.
        bridge.postMessage("""{"event":"SHOW_MORE_INFO","payload":{"url":"https://site/games/info/x"}}""")
        bridge.postMessage("""{"event":"CLOSE_EXTERNAL_CONTENT"}""")
        idle()

        // Effects arrive in posting order.
        assertEquals(listOf(OfferInfoAction.DepositAction, OfferInfoAction.UrlAction("https://site/games"), OfferInfoAction.CloseAction), effects)
        job.cancel()
    }

    @Test
    fun `a page message with an event the app does not know is ignored`() {
        val viewModel = viewModel(null)
        val effects = mutableListOf<OfferInfoAction>()
        val job = CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.effects.toList(effects) }
        val bridge = OfferInfoJsBridge(viewModel)

        // The unknown event is dropped, and the close message after it is still handled.
        bridge.postMessage("""{"event":"SHOW_TERMS","payload":{"url":"https://site/terms"}}""")
        bridge.postMessage("""{"event":"CLOSE_EXTERNAL_CONTENT"}""")
        idle()

        assertEquals(listOf(OfferInfoAction.CloseAction), effects)
        job.cancel()
    }
}
