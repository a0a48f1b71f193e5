/*
 * Shows a promotion URL in a full-screen web overlay. newInstance stores the URL in the arguments,
 * and bindView reads it back, keeps its "source" query parameter, attaches a chrome client and
 * loads the page through ChimeraManager. New web windows are shown and closed as separate
 * ChimeraOverlayFragment dialogs. Camera permission prompts are bridged through an activity-result
 * launcher. On dismiss, a tracking event is sent unless the dialog was cancelled, and Chimera is
 * always notified.
 */
package com.velnedex.core.ui.modal

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import com.velnedex.core.R
import com.velnedex.core.legacy.chimera.BaseWebChromeClient
import com.velnedex.core.legacy.chimera.Chimera
import com.velnedex.core.legacy.chimera.ChimeraManager
import com.velnedex.core.legacy.chimera.ChimeraOverlayFragment
import com.velnedex.core.tracking.TrackerFactory
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider.Dimension
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.widgets.WebViewLayout
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.web.OverlayWindowCallback
import uk.co.elrara.android.boilerplate.Boilerplate

class PromotionDetailOverlayFragment : BaseOverlayFragment(), OverlayWindowCallback {

    private var webView: WebView? = null
    /**
     * Holds the last URL passed to loadPage and is set even when no WebView exists.
     */
    var webUrl: String? = null
        private set
    /**
     * Kept between launch and the launcher's result so the pending web request can be answered.
     */
    private var permissionRequest: PermissionRequest? = null

    /**
     * Comes from the URL's "source" query parameter and is null when that parameter is absent; it
     * picks the tracking action on dismiss.
     */
    private var source: String? = null

    override fun getDialogTheme() = R.style.FullScreenModalDialogTheme

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_overlay_chimera, container, false)
    }

    override fun bindView(contentView: View) {
        super.bindView(contentView)

        val closeButton = contentView.findViewById<View>(R.id.close_button)
        closeButton.setOnClickListener { dismiss() }

        arguments?.let {
            val fullUrl = it.getString(FULL_PROMO_URL, "")

            source = Uri.parse(fullUrl).getQueryParameter("source")

            val webViewLayout = contentView.findViewById<View>(R.id.promotion_webview) as WebViewLayout
            // If the layout has no WebView, no page is loaded and webView stays null.
            webViewLayout.webView?.run {
                webChromeClient = object : BaseWebChromeClient(this@PromotionDetailOverlayFragment) {}

                // The field must be set before loadPage, because loadPage reads it.
                webView = this

                loadPage(fullUrl)
            }
        }
    }

    override fun onCreateWindow(fragment: ChimeraOverlayFragment) {
        // Each new window is shown as its own dialog on the activity's fragment manager.
        fragment.show(requireActivity().supportFragmentManager, TAG_OVERLAY_CHIMERA_FRAGMENT)
    }

    override fun onWindowClosed(fragment: ChimeraOverlayFragment) {
        // Closes immediately and skips the base class's resumed check.
        fragment.dismissView()
    }

    private fun loadPage(url: String) {

        webUrl = url

        webView?.run {
            ChimeraManager().openUrl(this, url, null)
        }
    }

    /**
     * The request is stored first, because the launcher's callback answers whatever request is
     * held at that time.
     */
    override fun launch(permissionRequest: PermissionRequest?, permission: String) {
        this.permissionRequest = permissionRequest
        requestPermissionLauncher.launch(permission)
    }

    /**
     * Registered as a property initializer, so it exists before the fragment starts, as the
     * Activity Result API requires.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Grants video capture only, whatever resources the page asked for.
            permissionRequest?.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
        } else {
            permissionRequest?.deny()
            Boilerplate.logger.d(this, "Requires camera permission")
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancelled dismissals are not tracked, but the close button and broadcast dismissals are,
        // since those do not go through onCancel.
        if (!dialogCancelled) {
            // Uses "-" when no page-name dimension is set.
            val pageName = TrackerFactory.getDimensionProvider().get(Dimension.Name)?.get() ?: "-"
            // A source of "promos" gives "App - Promotion Page"; any other value, or none, gives
            // "App - Homepage".
            val action = if (source == "promos") "App - Promotion Page" else "App - Homepage"
            TrackingUtils.trackEvent(
                TrackingEvent(action, "Dismiss", "Promotion"),
                Dimension.Section to "-",
                Dimension.Name to pageName
            )
        }
        // Runs on every dismissal, whether cancelled or not.
        Chimera.onOverlayDismissed()
    }

    companion object {
        private const val FULL_PROMO_URL = "full-promo-url"
        private const val TAG_OVERLAY_CHIMERA_FRAGMENT = "overlay-chimera-fragment"

        /**
         * The URL travels in the arguments bundle, which bindView reads back.
         */
        fun newInstance(fullURL: String): PromotionDetailOverlayFragment {
            val fragment = PromotionDetailOverlayFragment()

            fragment.arguments = Bundle().apply {
                putString(FULL_PROMO_URL, fullURL)
            }

            return fragment
        }
    }
}
