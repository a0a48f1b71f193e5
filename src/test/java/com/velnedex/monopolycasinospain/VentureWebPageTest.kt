package com.velnedex.monopolycasinospain

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.velnedex.casino_android.ui.features.main.MainActivity
import com.velnedex.core.legacy.chimera.ChimeraPageFragment
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.utils.link.LinkMetadata
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A portal page routed from the main screen opens in the web view wrapper (Chimera). */
@RunWith(VentureTestRunner::class)
class VentureWebPageTest {

    private fun settle() {
        repeat(10) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theTermsRouteOpensThePortalsTermsPageInTheWebView() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        // The device's WebView provider, which the wrapper checks before it makes its web view.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.webview"
            versionName = "120.0.6099.43"
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.webview"; enabled = true }
        })
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(app, null, LinkMetadata.AppOpen)).setup().get()
        settle()
        assertTrue(Router.route("/terms", LinkMetadata.Internal))
        settle()
        val page = main.supportFragmentManager.fragments.filterIsInstance<ChimeraPageFragment>().single()
        val web = page.requireView().findViewById<com.velnedex.core.ui.widgets.WebViewLayout>(com.velnedex.core.R.id.chimera_webview_layout).webView as WebView
        val loaded = shadowOf(web).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith(VenturePortal.pointAppHere().toString() + "terms"))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtPortal() {
            VenturePortal.pointAppHere()
        }
    }
}
