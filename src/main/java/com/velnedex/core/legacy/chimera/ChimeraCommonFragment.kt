/*
 * Hosts a game page in a full-screen WebView. The view is inflated once and cached, and the target
 * URL from the arguments goes to a ChimeraManager. A chrome client handles file picking,
 * geolocation and load progress. State changes reported through onStateUpdated fade out the
 * loading animation; state 2 also marks the page finished and notifies pageFinishedCallback.
 * Lifecycle calls are forwarded to both the WebView and the manager, and onDestroy unregisters
 * receivers and clears cookies. Permission and image-picker results are matched to the request or
 * callback stored in a field just before each launcher starts, and subclasses decide back handling
 * through onBackPressed.
 */
package com.velnedex.core.legacy.chimera

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import com.airbnb.lottie.LottieAnimationView
import com.velnedex.core.R
import com.velnedex.core.helpers.BroadcastMessageHelper
import com.velnedex.core.legacy.network.api.NetworkCookieManager
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.managers.WebViewFileDownloadManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.ui.base.BaseActivity
import com.velnedex.core.ui.base.BaseFragment
import com.velnedex.core.ui.popup.ingamenav.InGameNavPopup
import com.velnedex.core.ui.popup.permissionsettings.MissingPermissionDialog
import com.velnedex.core.ui.widgets.WebViewLayout
import com.velnedex.core.utils.DeviceUtils
import com.velnedex.core.utils.WebUtils
import com.velnedex.core.utils.link.LinkMetadata
import com.velnedex.core.utils.link.LinkUtils
import com.velnedex.core.web.OverlayWindowCallback
import io.reactivex.disposables.Disposable
import uk.co.elrara.android.boilerplate.Boilerplate

/**
 * Implementing the web client, overlay window and download manager callbacks lets ChimeraManager,
 * the chrome client and WebViewFileDownloadManager report back into this fragment.
 */
abstract class ChimeraCommonFragment : BaseFragment(), ChimeraWebClientCallback, OverlayWindowCallback,
    WebViewFileDownloadManager.Callback {

    private val broadcastMessageHelper = BroadcastMessageHelper()
    private var chimeraManager: ChimeraManager? = null
    private var webView: WebView? = null
    private var chimeraContainer: ConstraintLayout? = null
    /**
     * Assigned in onCreate from the arguments; reading it earlier throws because it is lateinit.
     */
    lateinit var targetUrl: String
    private var gameName: String? = null
    private var fragmentView: View? = null
    var pageFinishedCallback: ChimeraPageCallback? = null
    private var disposable: Disposable? = null
    private var permissionRequest: PermissionRequest? = null
    private var animView: LottieAnimationView? = null
    /**
     * Only onStateUpdated sets this, and only to true on state 2, so once the page finishes it
     * stays finished for this instance.
     */
    var isPageFinished = false
        private set
    private var navigationContainer: LinearLayout? = null
    private var loadingBar: ProgressBar? = null
    private var gameHomeButton: ImageView? = null
    private var chatButton: ImageButton? = null
    private var isInGameNavDisplayed = false
    private var rgButton: ImageButton? = null
    private var downloadCompleteReceiver: BroadcastReceiver? = null

    /**
     * Reacts to the logout-complete broadcast registered in onCreate and routes to login only when
     * the delivered flag is true.
     */
    private val logoutFinishedReceiver = broadcastMessageHelper.getFailedSilentLoginReceiver { bln ->
        if (bln) Router.route("login", LinkMetadata.Internal)
    }
    /**
     * Answers the PermissionRequest saved by launch; a grant always grants video capture only,
     * whatever resources the page asked for.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            permissionRequest?.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
        } else {
            permissionRequest?.deny()
            Boilerplate.logger.d(this, "Requires camera permission")
        }
    }

    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * A cancelled pick gives a null uri, which is answered with an empty array, so the page's
     * pending file input is completed in both cases.
     */
    private val mediaPicker = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { filePathCallback?.onReceiveValue(arrayOf(it)) } ?: filePathCallback?.onReceiveValue(arrayOf())
    }

    /**
     * Returning false makes the key listener consume the back press and show a toast; returning
     * true lets the event pass on.
     */
    abstract fun onBackPressed(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so the receiver lives as long as the fragment.
        broadcastMessageHelper.register(logoutFinishedReceiver, IntentFilter("action.logout.complete"))

        // Keeping the instance across configuration changes, together with the cached
        // fragmentView, keeps the same WebView and its loaded page through rotation.
        retainInstance = true
        requireArguments().apply {
            // The !! throws if the arguments carry no link; the first element of the returned pair
            // becomes targetUrl.
            LinkUtils.checkBundleForLink(this)!!.apply {
                targetUrl = first
                val metadata = second
            }
            gameName = getString("GAME_NAME")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Only the first call builds the view; later calls return the cached one, so the WebView
        // is not recreated when the fragment view is.
        if (fragmentView == null) {
            val view = inflater.inflate(R.layout.fragment_chimera, container, false)

            chimeraContainer = view.findViewById(R.id.chimera_container)
            webView = view.findViewById<WebViewLayout>(R.id.chimera_webview_layout)?.webView
            animView = view.findViewById(R.id.chimera_lottie_animation)
            loadingBar = view.findViewById(R.id.loading_bar)
            navigationContainer = view.findViewById(R.id.navigation_container)
            gameHomeButton = view.findViewById(R.id.ingame_nav_button)
            chatButton = view.findViewById(R.id.ingame_chat_button)

            // Outside this venture rgButton stays null, so the busy-state updates in onViewCreated
            // leave no button to change.
            if (CoreApplication.ventureConfiguration.isNJVenture) {
                rgButton = view.findViewById<ImageButton>(R.id.responsible_gambling_logo).apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        Router.route(CoreApplication.ventureConfiguration.responsibleGamblingUrl, LinkMetadata.Internal)
                    }
                }
            }

            fragmentView = view

            val webView = this.webView
            if (webView != null) {

                chimeraManager = ChimeraManager()
                // An empty target URL skips both loading and doInit, leaving the manager created
                // but idle.
                if (!TextUtils.isEmpty(targetUrl)) {
                    chimeraManager?.openUrl(webView, targetUrl, gameName)
                    chimeraManager?.doInit(this)
                }

                webView.webChromeClient = object : BaseWebChromeClient(this) {
                    override fun onShowFileChooser(
                        webView: WebView?,
                        filePathCallback: ValueCallback<Array<Uri>>?,
                        fileChooserParams: FileChooserParams?
                    ): Boolean = this@ChimeraCommonFragment.onShowFileChooser(webView, filePathCallback, fileChooserParams)

                    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback) {
                        // Grants geolocation to the page's own origin without prompting, not retained
                        callback.invoke(origin, isTargetOrigin(origin), false)
                    }

                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)

                        loadingBar?.let {
                            it.progress = newProgress
                            // For example, 45 shows the bar at 45, while 100 hides it; the bar is
                            // only made visible again when it was GONE.
                            if (newProgress in 0..99) {
                                if (it.visibility == View.GONE) {
                                    it.visibility = View.VISIBLE
                                }
                            } else {
                                it.visibility = View.GONE
                            }
                        }
                    }
                }

                // The download listener is attached only if the fragment has a context at this
                // moment.
                context?.let {
                    webView.setDownloadListener(WebViewFileDownloadManager(it, this))
                }
            }
        }
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window = requireActivity().window
        DeviceUtils.setFullscreen(window)

        // Recomputed on every view creation; changeLayout reads it to decide whether to show the
        // navigation container.
        isInGameNavDisplayed = shouldShowInGameNavButton()
        if (isInGameNavDisplayed) {
            initialiseHomeButton()
            // The earlier subscription is disposed first, so repeated onViewCreated calls do not
            // stack observers.
            disposable?.dispose()
            disposable = SharedPreferenceManager.isGameBusy.observe(true)
                .subscribe { bln ->
                    if (bln != null && bln.orElse(false)) {
                        gameHomeButton?.visibility = View.INVISIBLE
                        rgButton?.visibility = View.INVISIBLE
                    } else {
                        gameHomeButton?.visibility = View.VISIBLE
                        rgButton?.visibility = View.VISIBLE
                    }
                }
        }

        // The view must hold focus for the key listener to receive the back key.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(View.OnKeyListener { view, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && !onBackPressed()) {
                Toast.makeText(activity, view.resources.getString(R.string.back_button_message), Toast.LENGTH_SHORT).show()
                return@OnKeyListener true
            } else {
                return@OnKeyListener false
            }
        })
    }

    /**
     * The request is stored before launching so the launcher result can grant or deny it; a second
     * call before the result replaces the stored request.
     */
    override fun launch(request: PermissionRequest?, permission: String){
        this.permissionRequest = request
        requestPermissionLauncher.launch(permission)
    }

    override fun onCreateWindow(fragment: ChimeraOverlayFragment) {
        super.onCreateWindow(fragment)
        fragment.show(requireActivity().supportFragmentManager, "overlay-chimera-fragment")
    }

    override fun onWindowClosed(fragment: ChimeraOverlayFragment) {
        super.onWindowClosed(fragment)
        fragment.dismissView()
    }

    /**
     * False when there is no game name, when the game switcher is off, or when the game is one of
     * the three listed poker names.
     */
    fun shouldShowInGameNavButton() = gameName != null
            && CoreApplication.ventureConfiguration.isGameSwitcherEnabled
            && !listOf("wild-seat-poker", "poker", "poker-hosts").contains(gameName!!)

    fun initialiseHomeButton() {
        gameHomeButton?.setOnClickListener {
            // The game is interrupted before the navigation popup opens over it.
            Chimera.interruptGame()
            InGameNavPopup.show(requireActivity().supportFragmentManager, gameName)
        }
    }

    fun showChatButton() {
       chatButton?.apply {
            visibility = View.VISIBLE
               setOnClickListener {
                   // The button's selected state doubles as the chat-open flag passed to
                   // Chimera.toggleChat.
                   it.isSelected = !it.isSelected
                   Chimera.toggleChat(it.isSelected)
               }

       }
    }

    fun loadUrl(url: String) {
        webView?.let { WebUtils.openUrl(it, url) }
    }

    /**
     * State 1 only removes the loading animation, state 2 also marks the page finished and
     * notifies the callback, and any other value is ignored.
     */
    override fun onStateUpdated(webView: WebView?, newState: Int) {
        when (newState) {
            1 -> dismissLoadingView()
            2 -> {
                dismissLoadingView()
                isPageFinished = true
                pageFinishedCallback?.onPageFinished()
            }
        }
    }

    /**
     * Fades the animation to transparent over 350 ms, then stops it and sets it GONE; onPause and
     * each state update call this again.
     */
    fun dismissLoadingView() {
        animView?.let { animView ->
            animView.animate().apply {
                alpha(0f)
                duration = 350L
                withEndAction {
                    animView.cancelAnimation()
                    animView.visibility = View.GONE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        webView?.onResume()
        chimeraManager?.onResume()
        changeLayout()
    }

    /**
     * Re-applies the constraints from the layout resource with an animated transition, undoing any
     * runtime constraint changes; the !! casts make this throw before onCreateView or when the
     * fragment has no context.
     */
    fun changeLayout() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(context, R.layout.fragment_chimera)
        TransitionManager.beginDelayedTransition(chimeraContainer!!)
        constraintSet.applyTo(chimeraContainer)
        if (isInGameNavDisplayed)
            navigationContainer?.visibility = View.VISIBLE

        // Portrait lays the navigation buttons out in a row, landscape in a column.
        if (DeviceUtils.isPortrait(context!! as Activity)) {
            navigationContainer?.orientation = LinearLayout.HORIZONTAL
        } else {
            navigationContainer?.orientation = LinearLayout.VERTICAL
        }
    }

    override fun onPause() {
        super.onPause()
        dismissLoadingView()
        chimeraManager?.onPause()
        webView?.onPause()
    }

    /**
     * Manager and subscription are torn down before super.onDestroy; the download receiver is
     * unregistered only if one was registered.
     */
    override fun onDestroy() {
        chimeraManager?.onDestroy()
        disposable?.dispose()
        broadcastMessageHelper.unregister(logoutFinishedReceiver)

        downloadCompleteReceiver?.let {
            broadcastMessageHelper.unregister(it)
        }
        NetworkCookieManager.clearCookies()
        super.onDestroy()
    }

    /**
     * Does nothing until onCreateView has created the manager.
     */
    fun sendEvent(event: String, message: String) {
        chimeraManager?.postJavascriptMessage(event, message)
    }

    /**
     * Throws a ClassCastException if the hosting activity is not a BaseActivity.
     */
    override fun showSnackMessage(message: String, buttonLabel: String?, buttonAction: (() -> Unit)?) {
        (activity as BaseActivity).showSnackbar(
            message,
            view = chimeraContainer,
            actionText = buttonLabel,
            onActionClicked = buttonAction
        )
    }

    /**
     * The dialog is shown only while the activity's fragment manager is not destroyed.
     */
    override fun showPermissionDialog() {
        activity?.supportFragmentManager?.apply {
            if (!isDestroyed)
                MissingPermissionDialog.show(this, getString(R.string.text_missing_storage_permission_message))
        }
    }

    /**
     * The field keeps the most recently registered receiver, which is the one onDestroy
     * unregisters.
     */
    override fun registerDownloadReceiver(function: () -> Unit) {
        downloadCompleteReceiver = broadcastMessageHelper.getGenericReceiver(function).run {
            broadcastMessageHelper.register(this, IntentFilter("DOWNLOAD_COMPLETED"))
            this
        }
    }

    /**
     * Returning true tells the WebView the chooser is handled; the result arrives through
     * mediaPicker, which always offers images only, whatever the page's accept types.
     */
    open fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        this.filePathCallback = filePathCallback

        mediaPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))

        return true
    }

    internal fun goBack(): Boolean = false

    /**
     * Scheme and host are compared case-insensitively and the port must match exactly. For
     * example, an origin with an explicit port 443 against a target URL with no port gives 443
     * versus -1, so geolocation is refused.
     */
    private fun isTargetOrigin(origin: String?): Boolean {
        if (origin.isNullOrEmpty() || TextUtils.isEmpty(targetUrl)) return false
        val requested = Uri.parse(origin)
        val target = Uri.parse(targetUrl)
        return requested.scheme != null && requested.host != null &&
            requested.scheme.equals(target.scheme, ignoreCase = true) &&
            requested.host.equals(target.host, ignoreCase = true) &&
            requested.port == target.port
    }

    companion object {
   }
}
