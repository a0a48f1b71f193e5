/*
 * Robolectric tests of the micro-app wrapper (UnicornFragment) and its JavaScript bridge. The
 * first test installs a WebView provider package, logs in through the form and marks a location as
 * verified. It then routes to the payments lobby, checks the URL the wrapper loaded, and posts a
 * deposit message through the bridge, expecting the wrapper to close and a growl to show. The
 * second test recreates the activity while the wrapper is shown and checks that the web view's
 * context belongs to the new activity. The third drives the bridge alone with a stub callback.
 */
package com.velnedex.monopolycasinospain

import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.location.Location
import android.os.Looper
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.LocationRequest
import com.velnedex.casino_android.ui.features.main.MainActivity
import com.velnedex.core.legacy.lobby.casino.unicorn.UnicornFragment
import com.velnedex.core.legacy.lobby.casino.unicorn.UnicornWhisperer
import com.velnedex.core.legacy.lobby.casino.unicorn.UnicornWhispererCallback
import com.velnedex.core.legacy.login.Login
import com.velnedex.core.legacy.login.LoginFragment
import com.velnedex.core.legacy.login.LoginMode
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.ui.widgets.WebViewLayout
import com.velnedex.core.utils.link.LinkMetadata
import com.velnedex.overrides.locationhandler.LocationHandlerImpl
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

/** The payments lobby micro-app opens in its wrapper, and its JS bridge's deposit news closes it with the growl. */
@RunWith(VentureTestRunner::class)
class VentureMicroAppTest {

    /**
     * Twenty rounds of 500 ms looper time with short real sleeps, enough for the login and routing
     * round trips.
     */
    private fun settle() {
        repeat(20) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The device's WebView provider, which the wrapper checks before it makes its web view. */
    private fun installWebView(app: VentureApplication) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.google.android.webview"
        versionName = "120.0.6099.43"
        applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.webview"; enabled = true }
    })

    @Test
    fun thePaymentsLobbyLoadsItsWrapperAndASuccessfulDepositFromItsBridgeClosesIt() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        installWebView(app)
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(app, null, LinkMetadata.AppOpen)).setup().get()
        settle()
        // The same manual login as the login tests, typed into the form with the portal's member
        // password.
        Login.attemptLogin(LoginMode.MANUAL)
        settle()
        main.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().requireView().run {
            findViewById<EditText>(CoreR.id.login_username).setText("player")
            findViewById<EditText>(CoreR.id.login_password).setText(VenturePortal.PASSWORD)
            findViewById<TextView>(CoreR.id.login_btn).performClick()
        }
        settle()
        // The payments lobby needs a verified location (a fix in Madrid, as from the fused provider).
        @Suppress("DEPRECATION")
        val geo = app.getLocationHandler(LocationRequest.create()) as LocationHandlerImpl
        // The validity check's result is passed straight to the update, which marks the location
        // as verified before the payments lobby is routed.
        geo.updateLocationVerificationResult(geo.checkLocationValidity(Location("fused").apply { latitude = 40.4168; longitude = -3.7038 }))

        // route() returns whether the path was handled, and here it must be.
        assertTrue(Router.route("/paymentsLobby", LinkMetadata.Internal))
        settle()
        val wrapper = main.supportFragmentManager.fragments.filterIsInstance<UnicornFragment>().single()
        val web = wrapper.requireView().findViewById<WebViewLayout>(CoreR.id.unicorn_webview).webView as WebView
        // pointAppHere() returns the portal's root URL ending in "/". Appending the relative path
        // gives the page the wrapper is expected to load.
        assertEquals(VenturePortal.pointAppHere().toString() + "api/native/paymentsLobby_V4.html", shadowOf(web).lastLoadedUrl)

        // The micro-app tells the app, through its "Android" bridge, that the member deposited.
        (shadowOf(web).getJavascriptInterface("Android") as UnicornWhisperer)
            .postMessage("""{"event":"SUCCESSFUL_DEPOSIT","payload":{"isFirstTimeDeposit":true,"amount":"25"}}""")
        // The settle runs the work the message posted, both the wrapper's dismissal and the growl.
        settle()
        assertTrue(main.supportFragmentManager.fragments.none { it is UnicornFragment })
        // The growl is read as the application's latest popup window, and its title is checked.
        val growl = shadowOf(app).latestPopupWindow.contentView
        assertEquals(main.getString(R.string.deposit_successful_notification_title), growl.findViewById<TextView>(CoreR.id.growl_title).text.toString())
    }

    @Test
    fun theWrapperKeptOverARotationHoldsTheNewScreenNotTheOld() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        installWebView(app)
        val screen = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(app, null, LinkMetadata.AppOpen)).setup()
        settle()
        // The wrapper is shown directly with a tag, without routing or login, so only its
        // lifecycle is tested.
        UnicornFragment.newInstance(VenturePortal.pointAppHere().toString() + "api/native/paymentsLobby_V4.html", LinkMetadata.Internal, false)
            .show(screen.get().supportFragmentManager, "unicorn")
        settle()
        // A reference to the first activity is kept, so it can be compared by identity after the
        // recreate.
        val old = screen.get()
        // recreate() destroys the activity and builds a new one, and the fragment manager restores
        // the shown wrapper into it.
        screen.recreate()
        settle()
        val web = screen.get().supportFragmentManager.fragments.filterIsInstance<UnicornFragment>().single()
            .requireView().findViewById<WebViewLayout>(CoreR.id.unicorn_webview).webView!!
        // Starting at the web view's context, this follows baseContext through each wrapper layer.
        // The sequence ends at the first context that is not a ContextWrapper.
        val contexts = generateSequence(web.context) { (it as? ContextWrapper)?.baseContext }.toList()
        // Contexts are compared by identity: the old activity must not appear in the chain, and
        // the new one must.
        assertTrue(contexts.none { it === old } && contexts.any { it === screen.get() })
    }

    @Test
    fun anOfferWhoseUrlPositionIsNoNumberStillShows() {
        // Written only by the callback's showExternalContent, so it stays null if the bridge never
        // calls it.
        var shown: String? = null
        val bridge = UnicornWhisperer(object : UnicornWhispererCallback {
            override fun loadUrl(urlSuffix: String, showCloseButton: Boolean) {}
            override fun closeExternalContent() {}
            override fun closeExternalOverlay() {}
            override fun handleEmailIntent(url: String) {}
            override fun showExternalContent(url: String, metadata: LinkMetadata, shouldTrack: Boolean) { shown = url }
            override fun showMoreInfo(name: String) {}
        }, -1, null)
        val offer = "https://portal.example/offers/welcome?position=top"
        // The offer URL is embedded unescaped. Its position parameter is the non-numeric "top".
        bridge.postMessage("""{"event":"showExternalContent","payload":{"url":"$offer"}}""")
        // Idling the main looper runs anything the bridge posted before the callback's result is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(offer, shown)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtPortal() {
            VenturePortal.pointAppHere()
        }
    }
}
