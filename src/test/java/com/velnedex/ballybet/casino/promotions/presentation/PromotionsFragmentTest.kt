/*
 * Starts the casino activity under Robolectric against a MockWebServer. The server's dispatcher
 * serves the promotions page json, answers any .jpg path with image bytes, and returns 404 for
 * everything else. promotionsTab stores a test Environment pointing at the server before the
 * activity starts, switches the bottom navigation to promotions, and waits for the fragment and
 * its loaded state. The tests then drive the Compose tree through semantics actions and the offer
 * tile's web view through its JavaScript bridge, checking the nav controller's destination after
 * each step. Each wait is bounded by a ten-second deadline, and idle advances the main looper's
 * clock in short steps.
 */
package com.velnedex.ballybet.casino.promotions.presentation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.R
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.casino.promotioninfo.presentation.PromotionInfoFragment
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivity
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivityTest
import com.velnedex.ballybet.casino.offersinfo.presentation.OfferInfoFragment
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import app.offers.model.OffersEntity
import app.offers.model.OffersEntityList
import app.offers.model.OffersSize
import promotions.webbridge.PromotionWebBridge
import java.time.Duration
import java.util.Locale
import java.util.Base64
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uimodel.PromoState

/** The casino's promotions tab: the promotions page from the environment's (local) server, and a promotion opens its page on the casino site. */
@RunWith(RobolectricTestRunner::class)
class PromotionsFragmentTest {
    /**
     * The dispatcher answers by path, so neither the order nor the number of requests matters.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/config/promotions/v2/promotions-page.json" -> MockResponse().setBody(
                    """{"categories":[{"title":"All","type":"grid","columns":2,"promotions":[
                        {"title":"Welcome Bonus","path":"welcome","image":"${url("/w.jpg")}","url":"promotions/welcome","devices":["android"],"size":{"height":200}}]}]}"""
                )
                else -> if (request.path!!.endsWith(".jpg")) MockResponse().setBody(Buffer().write(Base64.getDecoder().decode(PNG))) else MockResponse().setResponseCode(404)
            }
        }
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `the promotions tab lists the server's promotions and a promotion opens its page, which closes back to the list`() {
        val fragment = promotionsTab()
        val activity = fragment.requireActivity() as CasinoActivity
        // The trailing slash is trimmed so that "$base/promotions/welcome" has a single separator.
        val base = server.url("/").toString().trimEnd('/')
        // A single deadline bounds the waits in the rest of this test.
        val end = System.currentTimeMillis() + 10_000
        assertEquals(R.id.casino_promotions, activity.navController.currentDestination?.id)
        // promotionsTab has already waited out Loading, so any other state fails the test here
        // with a ClassCastException.
        val loaded = fragment.promotionViewModel.uiState.value as PromoState.LoadedPromoState
        assertEquals("Welcome Bonus", loaded.categories.categories!!.single().promotions!!.single().title)
        idle()

        // The banner takes taps once its image is in.
        fun nodes() = composeRoot(fragment.requireView())!!.semanticsOwner.getAllSemanticsNodes(true)
        // Polls until some semantics node offers an OnClick action, which happens only once the
        // banner is clickable, or until the deadline passes.
        while (nodes().none { SemanticsActions.OnClick in it.config } && System.currentTimeMillis() < end) idle()
        // Some node in the tab's Compose tree must show the text "Promotions".
        assertTrue(nodes().any { it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { t -> t.text == "Promotions" } })
        // single() requires exactly one clickable node. Invoking its OnClick action taps the
        // banner.
        nodes().single { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertEquals(R.id.casino_promotion_info, activity.navController.currentDestination?.id)

        // The promotion's page opens on the casino site, with the member's promo parameters; its close icon goes back.
        val info = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<PromotionInfoFragment>().single()
        idle()
        val page = webViews(info.requireView()).single()
        // The page loads the promotion's url field under the environment base, followed by a query
        // string.
        assertTrue(shadowOf(page).lastLoadedUrl.startsWith("$base/promotions/welcome?"))
        assertTrue(shadowOf(page).lastLoadedUrl.contains("source=promo"))
        // The info screen must have exactly one clickable Compose node, its close icon. Invoking
        // it returns to the promotions destination.
        composeRoot(info.requireView())!!.semanticsOwner.getAllSemanticsNodes(true)
            .single { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertEquals(R.id.casino_promotions, activity.navController.currentDestination?.id)
    }

    @Test
    fun `an offer tile's page opens its offer over the promotions tab through the tile's bridge`() {
        val fragment = promotionsTab()
        val loaded = fragment.promotionViewModel.uiState.value as PromoState.LoadedPromoState
        // The dispatcher answers this path with 404. The test doesn't depend on the page's
        // content, because the bridge is called directly.
        val offerPage = server.url("/offers/tile").toString()
        // Sets the state directly, adding one offer tile without going through a load.
        fragment.promotionViewModel.uiState.value =
            loaded.copy(offersList = OffersEntityList(listOf(OffersEntity(offerPage, "", OffersSize(100, 1), "Spring Spins", "campaign", "k1"))))
        idle()

        val tile = webViews(fragment.requireView()).single()
        // The tile's web view registers its bridge under the name "Android". Calling postMessage
        // directly delivers the JSON without any script running in the page.
        val bridge = shadowOf(tile).getJavascriptInterface("Android") as PromotionWebBridge
        bridge.postMessage("""{"event":"SHOW_EXTERNAL_CONTENT","payload":{"url":"https://site.test/offers/welcome"}}""")
        idle()
        val activity = fragment.requireActivity() as CasinoActivity
        assertEquals(R.id.casino_offer_info, activity.navController.currentDestination?.id)
        val offer = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<OfferInfoFragment>().single()
        // The payload url arrives unchanged as the OfferInfo argument stored under
        // "promo_url_key".
        assertEquals(CasinoNavigationArgument.OfferInfo("https://site.test/offers/welcome"), offer.arguments?.getParcelable<CasinoNavigationArgument.OfferInfo>("promo_url_key"))
    }

    /** The casino vertical on the local server, on its promotions tab once the page is loaded. */
    private fun promotionsTab(): PromotionsFragment {
        // The application's generated component gives the test the storage provider, so an
        // environment can be stored before the activity reads it.
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        val base = server.url("/").toString().trimEnd('/')
        // Stored under "environment", it puts the server base in two of its url fields, so the
        // app's requests go to the test server.
        component.storageProvider.get().put(Environment("test", "site", base, "", base, 0, "", "", Locale.UK), "environment")
        val activity = CasinoActivityTest().start()
        // Selecting the bottom navigation item moves the activity to the promotions tab.
        activity.navigationView.selectedItemId = R.id.menu_bottom_navigation_item_promotions
        idle()
        fun shown() = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<PromotionsFragment>().singleOrNull()
        val end = System.currentTimeMillis() + 10_000
        // The tab's fragment may come in a later pass of the main loop on a loaded machine.
        while (shown() == null && System.currentTimeMillis() < end) idle()
        val fragment = shown()!!
        // Waits until loading ends, within the same deadline. If the deadline passes first, the
        // returned fragment may still be loading.
        while (fragment.promotionViewModel.uiState.value is PromoState.Loading && System.currentTimeMillis() < end) idle()
        return fragment
    }

    /**
     * Does a depth-first walk that collects every WebView in the hierarchy. A WebView's own
     * children are not searched.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        /** A 1x1 image. */
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
    }

    /**
     * Three passes of idleFor advance the looper clock by 150 ms in total. This also runs delayed
     * tasks that fall due in that span, not only tasks already due.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * Returns the first view in a depth-first search that implements ViewRootForTest, or null if
     * none does.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }
}
