/*
 * Shows a web page in an overlay, either by loading a link from the arguments or by attaching
 * itself to a new-window message from another web view. The view and its web clients are built
 * once and reused. The web client dismisses the overlay on root-path or externally opened links.
 * Load-state updates fade out the loading animation, and the page's permission requests go through
 * an activity result launcher before being granted or denied.
 */
package com.velnedex.core.legacy.chimera

import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import com.airbnb.lottie.LottieAnimationView
import com.velnedex.core.R
import com.velnedex.core.ui.modal.BaseOverlayFragment
import com.velnedex.core.ui.widgets.WebViewLayout
import com.velnedex.core.utils.WebUtils
import com.velnedex.core.web.OverlayWindowCallback
import uk.co.elrara.android.boilerplate.Boilerplate

class ChimeraOverlayFragment : BaseOverlayFragment(), ChimeraWebClientCallback, OverlayWindowCallback {

    companion object {

        private const val ARGUMENTS_LINK = "args.link"

        /**
         * The link goes into the arguments bundle, so it survives recreation; the callback is only
         * a field and is null on a recreated instance.
         */
        fun newInstance(link: String, callback: ChimeraOverlayFragmentCallback? = null): ChimeraOverlayFragment {
            val fragment = ChimeraOverlayFragment()
            val args = Bundle()
            args.putString(ARGUMENTS_LINK, link)
            fragment.arguments = args
            fragment.callback = callback
            return fragment
        }

        /**
         * The message should carry a WebViewTransport, which onViewCreated fills with this
         * fragment's web view.
         */
        fun newInstance(message: Message, callback: ChimeraOverlayFragmentCallback?): ChimeraOverlayFragment {
            val fragment = ChimeraOverlayFragment()
            fragment.message = message
            fragment.callback = callback
            return fragment
        }

    }

    private var permissionRequest: PermissionRequest? = null
    private var fragmentView: View? = null
    private var message: Message? = null
    private var webView: WebView? = null
    var callback: ChimeraOverlayFragmentCallback? = null
    private var animView: LottieAnimationView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflation runs once, so later calls return the retained view and the web view keeps its
        // loaded page.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_chimera, container, false)
            webView = fragmentView?.findViewById<WebViewLayout>(R.id.chimera_webview_layout)?.webView
            animView = fragmentView?.findViewById(R.id.chimera_lottie_animation)

            // Chimera.activity must be non-null here or the !! throws.
            webView?.webViewClient = object : ChimeraWebViewClient(false, Chimera.activity!!) {
                override fun canHandleLink(url: String?): Boolean {
                    // A link to the root path closes the overlay
                    val result = try {
                        Uri.parse(url).path == "/"
                    } catch (ignore: java.lang.Exception) {
                        super.canHandleLink(url)
                    }
                    if (result) dismiss()
                    return result
                }

                override fun onLoadedByExternalBrowser(link: String) {
                    super.onLoadedByExternalBrowser(link)
                    dismiss()
                }
            }.apply {
                // Subscribes this fragment, as ChimeraWebClientCallback, to the client.
                subscribeCallback(this@ChimeraOverlayFragment)
            }

            webView?.webChromeClient = object : BaseWebChromeClient(this) {
                override fun onCloseWindow(window: WebView?) {
                    super.onCloseWindow(window)
                    // Passes this fragment so the receiver knows which overlay closed.
                    callback?.onWindowClosed(this@ChimeraOverlayFragment)
                }
            }
        }
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var sent = false
        // Runs only on a fresh start; after state restoration nothing is reloaded or re-attached.
        if (savedInstanceState == null) {
            message?.let { msg ->
                val transport: WebView.WebViewTransport? = msg.obj as? WebView.WebViewTransport
                transport?.let {
                    it.webView = webView
                    // sendToTarget returns the transport to the requesting WebView, which then
                    // loads the new window into this web view.
                    msg.sendToTarget()
                    sent = true
                }
            }
            if (!sent) {
                // Falls back to an empty string when no link was stored.
                val link = requireArguments().getString(ARGUMENTS_LINK, "")
                webView?.let {
                    WebUtils.openUrl(it, link)
                }
            }
        }
    }

    fun dismissLoadingView() {
        animView?.let {
            // Fades to transparent over 350 ms, then stops the Lottie animation and removes it
            // from layout.
            it.animate().alpha(0F).setDuration(350L).withEndAction {
                it.cancelAnimation()
                it.visibility = View.GONE
            }
        }
    }

    override fun onStateUpdated(view: WebView?, state: Int) {
        // States 1 and 2 both hide the loading view; any other value is ignored.
        when (state) {
            1 -> {
                dismissLoadingView()
            }
            2 -> {
                dismissLoadingView()
            }
        }
    }

    override fun launch(permissionRequest: PermissionRequest?, permission: String) {
        // Kept so the asynchronous permission result can be applied to this request.
        this.permissionRequest = permissionRequest
        requestPermissionLauncher.launch(permission)
    }

    /**
     * Registered as a field initializer, which meets the activity result API's rule that
     * registration happens before the fragment is created.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            when {
                isGranted -> {
                    // Grants only video capture, whatever permission string was launched.
                    permissionRequest?.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                }
                else -> {
                    permissionRequest?.deny()
                    Boilerplate.logger.d(this, "Requires camera permission")
                }
            }
        }

}
