/*
 * Shows a web page full screen in a retained dialog, whose WebView is set up by UnicornManager and
 * loaded from the link stored in the fragment's arguments. newInstance packs the link, offer flag,
 * login flag and micro app type into the arguments. onCreate derives the back-button rule from
 * them and builds the manager, and onViewCreated loads the page once per instance, since the
 * instance and its inflated view survive recreation. The back button, close button, cancel and the
 * manager's dismiss callback all close through dismissOverlay; onDismiss then tracks offers and
 * broadcasts POPUP_DISMISSED unless the activity is only changing configuration. File chooser and
 * camera requests from the page go to two activity result launchers, which answer the stored
 * WebView callbacks.
 */
package com.velnedex.core.legacy.lobby.casino.unicorn

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.MutableContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import com.velnedex.core.R
import com.velnedex.core.helpers.BroadcastMessageHelper
import com.velnedex.core.legacy.chimera.ChimeraOverlayFragment
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.api.NetworkCookieManager
import com.velnedex.core.legacy.network.model.CasinoOffer
import com.velnedex.core.microapps.MicroAppType
import com.velnedex.core.tracking.TrackerFactory
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.widgets.WebViewLayout
import com.velnedex.core.utils.BalanceHelper
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.link.LinkMetadata
import com.velnedex.core.utils.link.LinkUtils
import uk.co.elrara.android.boilerplate.Boilerplate

class UnicornFragment : DialogFragment(), UnicornManagerCallback {

    /**
     * Set after the first load, so a recreated view reuses the already loaded WebView instead of
     * loading the URL again.
     */
    private var isUrlLoaded = false
    private var fragmentView: View? = null
    private lateinit var unicornManager: UnicornManager
    private val broadcastMessageHelper = BroadcastMessageHelper()
    private var source: String? = null
    /**
     * False only for the OTP setup micro app opened from login; then the back press does nothing
     * and the close button is hidden.
     */
    private var onBackButtonDismissible: Boolean = true
    /**
     * Stored by onShowFileChooser and answered by the mediaPicker result, so only one pending
     * chooser is tracked at a time.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Holds the page's request until the runtime permission result arrives; on success only video
     * capture is granted, whatever else the page asked for.
     */
    private var permissionRequest: PermissionRequest? = null
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                permissionRequest?.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
            } else {
                permissionRequest?.deny()
                Boilerplate.logger.d(this, "Requires camera permission")
            }
        }

    private val mediaPicker =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
            if (uri != null) {
                filePathCallback?.onReceiveValue(arrayOf(uri))
            } else {
                // A cancelled pick still answers with an empty array, so the page's chooser is not
                // left waiting.
                filePathCallback?.onReceiveValue(emptyArray())
            }
        }

    /**
     * Any POPUP_DISMISSED broadcast closes this dialog; it is registered in onCreate and
     * unregistered in onDestroy.
     */
    private val popupDismissReceiver = broadcastMessageHelper.getGenericReceiver {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val paymentLobbyAction = arguments?.getString(PAYMENTS_LOBBY_ACTION_KEY)

        val isMicroExperienceOTPApp =
            arguments?.getString(MICRO_EXPERIENCE_APP_TYPE) == MicroAppType.OTP_SETUP.name

        val isFromLogin = arguments?.getBoolean(IS_FROM_LOGIN) ?: false
        // Example: OTP_SETUP opened from login gives !true || !true = false; any other type, or
        // not from login, gives true.
        onBackButtonDismissible = !isMicroExperienceOTPApp || !isFromLogin

        // The retained manager outlives the activity, so it holds the application context.
        unicornManager =
            UnicornManager(requireActivity().applicationContext, callback = this, microAppAction = paymentLobbyAction)

        // Retaining keeps unicornManager, fragmentView and isUrlLoaded across configuration
        // changes, which the view reuse in onCreateView and the load guard in onViewCreated rely
        // on.
        retainInstance = true

        broadcastMessageHelper.register(popupDismissReceiver, IntentFilter("POPUP_DISMISSED"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated once and reused after recreation, which keeps the WebView and its
        // page state. Its context wraps the current dialog's, so a recreation leaves no old
        // activity behind.
        if (fragmentView == null) {
            fragmentView = inflater.cloneInContext(MutableContextWrapper(inflater.context)).inflate(R.layout.fragment_unicorn, container, false)
        }
        (fragmentView?.context as? MutableContextWrapper)?.baseContext = inflater.context
        return fragmentView
    }

    @SuppressLint("CheckResult")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireActivity(), theme) {
            @Suppress("OverridingDeprecatedMember", "Deprecation")
            override fun onBackPressed() {
                // Overrides the default cancel on back press, so the dialog closes only through
                // dismissOverlay and only when allowed.
                if (onBackButtonDismissible) {
                    dismissOverlay()
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if the arguments hold no link; the link's source query parameter later
        // picks the tracking screen name.
        val (urlMaybeHasOfferId, _) = LinkUtils.checkBundleForLink(requireArguments())!!

        source = Uri.parse(urlMaybeHasOfferId).getQueryParameter("source")

        if (!isUrlLoaded) {
            if (!onBackButtonDismissible) {
                view.findViewById<View>(R.id.close_button).visibility = View.GONE
            } else view.findViewById<View>(R.id.close_button).setOnClickListener {
                dismissOverlay()
            }

            view.findViewById<WebViewLayout>(R.id.unicorn_webview).webView?.apply {
                // Index -1 marks a page not tied to a list position; the returned loader is
                // invoked at once with the link.
                unicornManager.setupWebView(
                    webView = this,
                    placeholder = null,
                    loadOnSetup = true,
                    index = -1,
                    tag = arguments?.getString(MICRO_EXPERIENCE_APP_TYPE)
                ).invoke(UnicornManager.LoadingData(urlMaybeHasOfferId))
            }

            isUrlLoaded = true
        }
    }

    override fun onDestroyView() {
        // Clearing the dismiss message stops the retained dialog from reporting a dismiss while
        // its view is torn down during recreation.
        if (dialog != null && retainInstance) {
            dialog!!.setDismissMessage(null)
        }

        // Detaching the reused view from its old parent lets it be attached to the next dialog; a
        // missing parent throws and is ignored.
        try {
            val parent = fragmentView!!.parent as ViewGroup
            parent.removeView(fragmentView)
        } catch (ignored: Exception) {
        }
        super.onDestroyView()
        // The balance is refreshed every time the view is destroyed, including during recreation.
        BalanceHelper.updateBalance()
    }

    override fun onDestroy() {
        broadcastMessageHelper.unregister(popupDismissReceiver)
        super.onDestroy()
    }

    override fun onCancel(dialog: DialogInterface) {
        dismissOverlay()
    }

    override fun onCreateWindow(fragment: ChimeraOverlayFragment) {
        fragment.show(requireActivity().supportFragmentManager, "overlay-chimera-fragment")
    }

    override fun onWindowClosed(fragment: ChimeraOverlayFragment) {
        fragment.dismissView()
    }

    override fun on404(casinoOffer: CasinoOffer?) {
    }

    override fun onDismissOverlay() {
        dismissOverlay()
    }

    /**
     * Closes the lobby overlay and clears network cookies before dismissing, so the next page
     * starts without this session's cookies.
     */
    fun dismissOverlay() {
        Lobby.closeExternalOverlay()
        NetworkCookieManager.clearCookies()
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        arguments?.let { args ->
            if (args.getBoolean("_IsOffer")) {
                trackOffer(args.getString("ARG_LINK"))
            }

            // Skipped on rotation, so a recreation neither shows the intro screen nor broadcasts
            // POPUP_DISMISSED.
            if (requireActivity().isChangingConfigurations.not()) {
                when (args.getString(MICRO_EXPERIENCE_APP_TYPE)) {
                    // Of all micro app types, only OXA shows the intro screen after closing.
                    MicroAppType.OXA.name -> Lobby.attemptToShowIntroScreen()
                }
            }
        }

        if (requireActivity().isChangingConfigurations.not()) {
            BroadcastMessageHelper().post(Intent("POPUP_DISMISSED"))
        }
    }

    fun trackOffer(url: String?) {
        // Nothing is tracked when the URL is null or no offer info can be extracted from it.
        url?.let { LinkUtils.extractOfferInfoFromUrl(url) }
            ?.let { (name, ref) ->
                TrackerFactory.getDimensionProvider().reset()

                name?.let {
                    TrackerFactory.getDimensionProvider()
                        .saveDimensions(
                            TrackingDimensionProvider.Dimension.CampaignName to it,
                            TrackingDimensionProvider.Dimension.Section to "-"
                        )
                }

                ref?.let {
                    TrackerFactory.getDimensionProvider()
                        .save(TrackingDimensionProvider.Dimension.Name, it)
                }

                // Example: source=promos gives "App - Promotion Page"; any other or missing source
                // gives "App - Homepage".
                val fromScreen = if (source == "promos") "App - Promotion Page" else "App - Homepage"
                TrackingUtils.trackEvent(TrackingEvent(fromScreen, "Dismiss", "Promotion"), false)
            }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A transparent background with match-parent layout lets the page fill the screen
            // without the dialog frame showing.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        this.filePathCallback = filePathCallback

        mediaPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        // Returning true tells the WebView the app answers the callback; only images are offered,
        // whatever the page's chooser params ask for.
        return true
    }

    override fun launch(request: PermissionRequest?, permission: String) {
        permissionRequest = request
        requestPermissionLauncher.launch(permission)
    }

    companion object {

        private const val MICRO_EXPERIENCE_APP_TYPE = "micro_experience_app_type"
        private const val IS_FROM_LOGIN = "_IsFromLogin"

        const val PAYMENTS_LOBBY_ACTION_KEY = "payments_lobby_action"

        /**
         * A null isFromLogin is stored as false; a null type stores null, so no micro app type
         * comparison matches.
         */
        fun newInstance(
            url: String,
            metaData: LinkMetadata,
            offer: Boolean,
            isFromLogin: Boolean? = null,
            data: String = "",
            type: MicroAppType? = null
        ): UnicornFragment {
            val f = UnicornFragment()
            val bund = LinkUtils.addToBundle(url, metaData).apply {
                putString(PAYMENTS_LOBBY_ACTION_KEY, data)
                putBoolean("_IsOffer", offer)
                putBoolean(IS_FROM_LOGIN, isFromLogin ?: false)
                putString(MICRO_EXPERIENCE_APP_TYPE, type?.name)
            }
            f.arguments = bund
            return f
        }
    }
}
