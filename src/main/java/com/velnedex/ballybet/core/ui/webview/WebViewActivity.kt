/*
 * Hosts a web page in a Compose screen and serves as the WebViewHost and DownloadCallback that the
 * page's bridge calls into. onCreate wires the back button, a session reminder receiver and
 * close-on-event collectors. While the activity is STARTED, onCreate initialises the view model
 * and renders WebPageScreen each time quickDepositState becomes Initialised; it finishes the
 * activity on Dismissed. The WebView arrives later through attachWebView, so every use of it is
 * null-tolerant. File, camera and camera-permission requests from the page are parked in fields
 * until the matching activity-result launcher answers, and many host methods only forward to
 * WebViewViewModel.
 */
package com.velnedex.ballybet.core.ui.webview

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import app.webview.WebViewClientProvider
import com.velnedex.ballybet.core.ui.webview.viewmodel.WebViewViewModel
import com.velnedex.ballybet.features.filedownloader.FileDownloadManagerImpl
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState as repeatOnState
import com.velnedex.ballybet.features.utils.extensions.runWithCreated
import com.velnedex.ballybet.webview.api.WebViewHost
import com.velnedex.ballybet.webview.model.WebViewEvent
import com.velnedex.compose.theme.BallyTheme
import app.android.registerReceiver as registerReceiverCompat
import app.android.showToastResource as showToast
import dagger.hilt.android.AndroidEntryPoint
import data.WebViewDataMapper
import download.DownloadCallback
import app.attribution.HeadersProvider
import java.io.File
import javax.inject.Inject
import logging.Logger
import events.EventSource
import events.RegistrationEvent
import app.googlepay.GooglePayHandler
import webview.state.WebViewState
import com.velnedex.ballybet.features.utils.utils.UrlUtils

@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity(), WebViewHost, DownloadCallback {

    companion object {
        /**
         * Intent extra key for the event string that onCreate wraps in WebViewEvent; setUserAgent
         * writes it when it opens a new instance.
         */
        const val WEBVIEW_EVENT = "WEBVIEW_EVENT"
        /**
         * Intent extra key; when it is absent, onCreate treats it as false and hides the close
         * button.
         */
        const val SHOW_CLOSE_BUTTON: String = "SHOW_CLOSE_BUTTON"
        /**
         * First history index scanned by the back handler.
         */
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Null until attachWebView supplies one; destroyed in onDestroy.
     */
    private var webView: WebView? = null
    private val viewModel by viewModels<WebViewViewModel>()

    @Inject lateinit var webViewClientProvider: WebViewClientProvider
    @Inject lateinit var headersProvider: HeadersProvider
    @Inject lateinit var cookieManager: CookieManager
    @Inject lateinit var webViewDataMapper: WebViewDataMapper
    @Inject lateinit var fileDownloadManagerImpl: FileDownloadManagerImpl
    @Inject lateinit var iurlUtils: UrlUtils
    @Inject lateinit var googlePayHandler: GooglePayHandler

    /**
     * Pending page callback for a pick or photo. Each launcher result delivers to it once and then
     * clears it, so a later result with no new request reaches no one.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Content URI the camera writes into, kept so cameraLauncher can return it on success.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Holds the page's request between handlePermissionRequest and the permission result.
     */
    private var permissionRequest: PermissionRequest? = null
    /**
     * Set only by setZoomEnabled and reported by canGoBack.
     */
    private var closeRequested = false

    private val sessionReminderReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A missing intent or a missing extra both yield 0.
            val totalPlayTime = intent?.getLongExtra(
                "TOTAL_PLAY_TIME",
                0L
            ) ?: 0L
            val acknowledgeUrl = intent?.getStringExtra(
                "ACKNOWLEDGE_URL"
            )
            // acknowledgeUrl is null when the broadcast carries no such extra.
            viewModel.showSessionReminderPopup(context, acknowledgeUrl, totalPlayTime)
        }
    }

    /**
     * Launchers are registered as property initialisers, so registration happens before the
     * activity starts, as registerForActivityResult requires.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onCameraPermissionResult(isGranted)
    }

    private val mediaPickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        filePathCallback?.onReceiveValue(uri?.let { arrayOf(it) })
        filePathCallback = null
    }

    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        filePathCallback?.onReceiveValue(if (success) cameraImageUri?.let { arrayOf(it) } else null)
        filePathCallback = null
    }

    /**
     * Reports the close with the current URL (empty when there is no WebView or no page) and the
     * redirect route. The activity finishes only when registration had started.
     */
    override fun evaluateScript(redirectRouteThatClosedWebView: String, webViewHasStartedRegistration: Boolean) {
        runWithCreated {
            val currentUrl = webView?.url ?: ""
            eventHandler.handle(
                RegistrationEvent.WebViewClosed(currentUrl, redirectRouteThatClosedWebView),
                EventSource.WebView
            )
            if (webViewHasStartedRegistration) finish()
        }
    }

    override fun showFileChooser(filePathCallback: ValueCallback<Array<Uri>>?) {
        this.filePathCallback = filePathCallback
        // The picker offers images and videos only.
        mediaPickerLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
        )
    }

    /**
     * Opens another WebViewActivity in a new task, with the url as its event and the close button
     * hidden.
     */
    override fun setUserAgent(url: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra(WEBVIEW_EVENT, url)
        intent.putExtra(SHOW_CLOSE_BUTTON, false)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        this@WebViewActivity.startActivity(intent)
    }

    override fun setTitle(memberId: String?) {
        viewModel.setCookiesLoadedForRegistration(memberId)
    }

    override fun navigateWithCallback(
        route: String,
        callbacks: () -> Unit
    ) {
        // Navigates to the route and then finishes this screen.
        runWithCreated {
            featureNavigator.handleSoldaVanMenuRouteNavigation(route)
            finish()
        }
    }

    fun onSessionRefresh() {
        viewModel.keepAlive()
    }

    override fun reload() {
        viewModel.reinitialise()
    }

    override fun onDownloadFailed() {
        showToast(2131952359)
    }

    override fun loadUrl(url: String) {
        // Hands the URL to the download manager instead of loading it in the WebView.
        fileDownloadManagerImpl.downloadFileViaUrl(url)
    }

    override fun postMessage(message: String) {
        Logger.debug("Event sent to WebView: $message")
        // The message runs as JavaScript, and its result is discarded. Nothing happens when no
        // WebView is attached.
        webView?.evaluateJavascript(message) { }
    }

    override fun goBack() {
        viewModel.onRegistrationSuccess()
    }

    override fun showSnackBar(message: String, snackbarTitle: String?, gesture: (() -> Unit)?) {
        viewModel.showSnackBar(message, snackbarTitle, gesture)
    }

    override fun attachWebView(savedWebView: WebView) {
        this.webView = savedWebView
    }

    override fun injectScript(email: String) {
        viewModel.evaluateJS(email)
    }

    override fun postValue(route: String, option: Boolean?) {
        viewModel.refreshQuickDeposit(route, option)
    }

    /**
     * Marks the close, logs out and notifies when isEnabled is true. It then checks whether an
     * Initialised page is on a cool-off or self-exclusion URL. For example, a fullUrl ending
     * "#account-cool-off" navigates to "account-cool-off" and sends the event again, so with
     * isEnabled true sendEventToOXA runs twice. The activity always finishes.
     */
    override fun setZoomEnabled(isEnabled: Boolean) {
        closeRequested = true
        viewModel.logout()
        if (isEnabled) {
            viewModel.sendEventToOXA()
        }
        val uiState = viewModel.quickDepositState.value
        if (uiState is WebViewState.Initialised) {
            val destination = when {
                // Cool-off is tested first, so a URL containing both markers goes to
                // "account-cool-off".
                uiState.fullUrl.contains("#account-cool-off") -> "account-cool-off"
                uiState.fullUrl.contains("account/self-exclusion") -> "account/self-exclusion"
                else -> null
            }
            if (destination != null) {
                featureNavigator.handleSoldaVanMenuRouteNavigation(destination)
                viewModel.sendEventToOXA()
            }
        }

        finish()
    }

    /**
     * True only after setZoomEnabled has run; WebView history plays no part.
     */
    override fun canGoBack(): Boolean = closeRequested

    /**
     * Handles a camera permission request coming from the web content.
     */
    override fun handlePermissionRequest(request: PermissionRequest?) {
        // Only one request is held, so a newer one replaces an unanswered one. The permission
        // asked for is always CAMERA, whatever resources the page requested.
        permissionRequest = request
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun onCameraPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            // Grants every resource the page asked for.
            permissionRequest?.grant(permissionRequest?.resources)
        } else {
            permissionRequest?.deny()
        }
    }

    /**
     * Launches the camera to capture an image into a temporary file.
     */
    override fun setFileChooserCallback(filePathCallback: ValueCallback<Array<Uri>>?) {
        this@WebViewActivity.filePathCallback = filePathCallback

        // Create a temporary file
        val tempFile = File(filesDir, "temp_img_${System.currentTimeMillis()}.jpg")
        cameraImageUri = FileProvider.getUriForFile(
            this,
            "${packageName}.provider",
            tempFile
        )
        cameraLauncher.launch(cameraImageUri!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back goes back inside the WebView only when it can go back and
        // iurlUtils.allSameIgnoringFragment returns false for the URLs before the current entry.
        // Otherwise it calls close().
        onBackPressedDispatcher.addCallback {
            val shouldGoBackInWebView = webView?.let {
                val history = it.copyBackForwardList()
                if (history != null && it.canGoBack()) {
                    val urls = ArrayList<String>()
                    val currentIndex = history.currentIndex
                    // The range excludes the current entry: with currentIndex 2, indices 0 and 1
                    // are collected, and with currentIndex 0 the list is empty.
                    for (i in DEFAULT_INDEX until currentIndex) {
                        val item = history.getItemAtIndex(i)
                        urls.add(item.url)
                    }
                    !iurlUtils.allSameIgnoringFragment(urls)
                } else {
                    false
                }
            } == true

            if (shouldGoBackInWebView) {
                webView?.goBack()
            } else {
                close()
            }
        }

        // Registered here and unregistered in onDestroy, so the pair spans the activity's
        // lifetime.
        registerReceiverCompat(
            sessionReminderReceiver,
            IntentFilter("ACTION_SHOW_SESSION_REMINDER_POPUP"),
            false
        )

        // Both of the first two callbacks simply finish the activity.
        observeXmppEvents({ finish() }, { finish() }, null)

        observeTimeout()

        // Missing extras give an empty event and a hidden close button.
        val webViewEvent = intent.extras?.getString(WEBVIEW_EVENT) ?: ""
        val showCloseButton = intent.extras?.getBoolean(SHOW_CLOSE_BUTTON) ?: false

        Logger.debug("WebViewDBG webViewEvent $webViewEvent ")

        // Initialise runs before collection starts, so the collector sees the states it produces.
        repeatOnState(Lifecycle.State.STARTED) {
            val config = webViewDataMapper.getMicroAppConfig()
            viewModel.initialise(config.baseUrl, WebViewEvent(webViewEvent), this@WebViewActivity)
            viewModel.quickDepositState.collect { state ->
                if (state is WebViewState.Initialised) {
                    // Registered on every Initialised emission; onDestroy clears the download
                    // listener.
                    fileDownloadManagerImpl.registerFileDownloadBroadcastReceiver(this@WebViewActivity)
                    // Each Initialised state replaces the whole Compose content. The activity is
                    // passed twice, once as the host and once as the download callback.
                    setContent {
                        BallyTheme {
                            WebPageScreen(
                                viewModel,
                                config,
                                state.fullUrl,
                                state.shouldShowMultipleWindows,
                                state.microAppType,
                                state.microAppAction,
                                state.microAppPath,
                                state.microAppEventHandler,
                                webViewClientProvider,
                                this@WebViewActivity,
                                headersProvider,
                                cookieManager,
                                this@WebViewActivity,
                                fileDownloadManagerImpl,
                                showCloseButton
                            )
                        }
                    }
                } else if (state is WebViewState.Dismissed) {
                    finish()
                }
            }
        }
    }

    private fun observeTimeout() {
        // Collected from CREATED, so timeouts also close the screen while it is stopped.
        repeatOnState(Lifecycle.State.CREATED) {
            // Each timeout closes the screen (the vertical underneath logs out).
            onTimeOutProvider.timeoutFlow().collect {
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Re-registered on every start.
        googlePayHandler.registerPaymentResult(this@WebViewActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView, the download listener and the receiver are all released here.
        webView?.destroy()
        fileDownloadManagerImpl.cleanDownloadListener()
        unregisterReceiver(sessionReminderReceiver)
    }

    override fun onPause() {
        super.onPause()
        // isChangingConfigurations is true when the pause comes from a configuration change such
        // as rotation.
        viewModel.onWebViewPause(isChangingConfigurations)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onWebViewResume()
    }

    override fun onRestart() {
        super.onRestart()
        Logger.debug("WEBVIEW LIFECYCLE - OnRestart, webViewPath: ${webView?.url}")
        // The balance is fetched only when a page URL is loaded on return from the stopped state.
        webView?.url?.let { viewModel.fetchBalance() }
    }
}
