package com.velnedex.monopolycasinospain

import android.app.DownloadManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velnedex.casino_android.ui.features.main.MainActivity
import com.velnedex.core.legacy.chimera.ChimeraPageFragment
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.utils.link.LinkMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A portal page routed from the main screen opens in the web view wrapper (Chimera), and a download from it opens when done. */
@RunWith(VentureTestRunner::class)
class VentureWebPageTest {

    private fun settle() {
        repeat(10) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The portal's terms page, routed from the main screen into the web view wrapper. */
    private fun openTermsPage(): Pair<MainActivity, WebView> {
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
        return main to (page.requireView().findViewById<com.velnedex.core.ui.widgets.WebViewLayout>(com.velnedex.core.R.id.chimera_webview_layout).webView as WebView)
    }

    @Test
    fun theTermsRouteOpensThePortalsTermsPageInTheWebView() {
        val web = openTermsPage().second
        val loaded = shadowOf(web).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith(VenturePortal.pointAppHere().toString() + "terms"))
    }

    @Test
    fun aNavigationToAboutBlankIsLeftToTheWebView() {
        val web = openTermsPage().second
        // about:blank (a frame's empty page) is a web view URL that java.net.URL cannot parse.
        assertFalse(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "about:blank"))
    }

    @Test
    fun openOnAFinishedDownloadsSnackbarViewsTheFileThroughTheAppsFileProvider() {
        val (main, web) = openTermsPage()
        shadowOf(main.application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // As on a device, the public Downloads folder lies in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath())
        // The page's tax form downloads to the public Downloads folder; the system says when it is done.
        shadowOf(web).downloadListener.onDownloadStart(VenturePortal.pointAppHere().toString() + "myaccount/taxhistory:view/2023", "agent", null, "application/pdf", 0)
        main.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Download complete", main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        assertEquals("Open", main.findViewById<TextView>(com.google.android.material.R.id.snackbar_action).text.toString())
        main.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("content://com.velnedex.monopolycasinospain.fileprovider/downloads/W2GForm.pdf", opened.data.toString())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtPortal() {
            VenturePortal.pointAppHere()
        }
    }
}
