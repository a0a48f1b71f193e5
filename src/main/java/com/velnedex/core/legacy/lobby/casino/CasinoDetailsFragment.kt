/*
 * Shows a full-screen overlay with one casino game's details and launches its demo or real-money
 * mode. Arguments from newInstance are read in onCreate to build a CasinoDetailsPresenter, which
 * is attached in onViewCreated once the views are looked up. Game details come back through
 * showGameDetails, which builds the launch URLs, applies the game's colour, fills three WebViews
 * and wires the tab, info and play buttons. Tab choice, more-info visibility and the status bar
 * colour to restore are kept in fields and reapplied across resume and saved state, and most user
 * actions send a tracking event tagged with the game name.
 */
package com.velnedex.core.legacy.lobby.casino

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velnedex.core.R
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.common.loadImg
import com.velnedex.core.legacy.network.model.CasinoGameDetails
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.managers.RemoteVentureConfigurationManager.Feature.FEATURE_DYNAMIC_DFG
import com.velnedex.core.managers.RemoteVentureConfigurationManager.isFeatureEnabled
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication.Companion.configuration
import com.velnedex.core.sdk.CoreApplication.Companion.ventureConfiguration
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider.Dimension
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.modal.BaseOverlayFragment
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.isDFGame
import com.velnedex.core.utils.link.LinkMetadata
import java.io.InputStreamReader
import java.net.URL
import java.util.Scanner
import uk.co.elrara.android.boilerplate.Boilerplate.logger

class CasinoDetailsFragment : BaseOverlayFragment(), CasinoDetailsPresenter.View {

    /**
     * Launch targets filled by showGameDetails and used by the demo and play buttons; null until
     * details arrive.
     */
    private var demoUrl: URL? = null
    private var playUrl: URL? = null
    private var isCustomGameInfo: Boolean = false
    private var isDynamicDFGame: Boolean = false
    private var detailContainer: View? = null
    private var detailImage: ImageView? = null
    private var detailIntroduction: Button? = null
    private var detailIntroductionWebview: WebView? = null
    private var detailHowTo: Button? = null
    private var detailHowToWebview: WebView? = null
    private var detailInfoDetailsWebview: WebView? = null
    private var detailPlayDemo: Button? = null
    private var detailPlayReal: Button? = null
    private var detailMixBet: TextView? = null
    private var detailMaxBet: TextView? = null
    private var detailMoreInfo: View? = null
    private var detailMoreInfoContainer: View? = null

    /**
     * Status bar colour to restore when the overlay pauses or a game starts, captured before the
     * game colour is applied.
     */
    private var currentColor: Int = 0

    private var gameName: String = ""
    /**
     * Game colour as a string for Color.parseColor; empty means no colour was supplied, and every
     * use checks that first.
     */
    private var representativeColor: String = ""
    /**
     * 0 is the introduction tab and 1 the how-to tab; -1 only until onCreate picks one.
     */
    private var selectedTab = -1

    private var moreInfoShown = false
    /**
     * The "source" argument; trackDFGEvents matches it against "PlayButton" and "MapIcon".
     */
    private var actionPresentingInfo: String = ""

    private var presenter: CasinoDetailsPresenter? = null

    override fun getDialogTheme(): Int {
        return R.style.FullScreenModalDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_casino_details, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        arguments?.apply {
            if (containsKey("Casino game name")) {
                // Slashes are stripped because the name is later put into a URL path, so "a/b"
                // becomes "ab".
                gameName = getString("Casino game name")?.replace("/", "").orEmpty()
            }

            val source = getString("source").orEmpty()
            actionPresentingInfo = source
            if (source == "custom_game") {
                isCustomGameInfo = true
            }
            // The presenter is only created when arguments exist; otherwise it stays null and
            // every presenter call is skipped.
            presenter = CasinoDetailsPresenter(gameName, isCustomGameInfo)
        }

        // The dynamic flag needs both the remote feature switch and a DFG game, and it decides the
        // Section dimension in trackEvent.
        isDynamicDFGame = isFeatureEnabled(FEATURE_DYNAMIC_DFG) && isDFGame(gameName)

        // Read before any game colour is set, so it holds the host activity's own status bar
        // colour.
        currentColor = activity?.window?.statusBarColor ?: 0
        // DFG games open on the how-to tab with the info section expanded when the venture
        // configuration asks for it, otherwise on the introduction tab with it collapsed.
        selectedTab = if (isDFGame(gameName) && ventureConfiguration.startDFGwithExpandedInfo) 1 else 0
        moreInfoShown = isDFGame(gameName) && ventureConfiguration.startDFGwithExpandedInfo
        if (selectedTab == 1) {
            selectHowTo()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        detailContainer = view.findViewById(R.id.casino_detail_layout)
        detailImage = view.findViewById(R.id.casino_detail_image)
        detailIntroduction = view.findViewById(R.id.casino_detail_introduction)
        detailIntroductionWebview = view.findViewById(R.id.casino_detail_introduction_webview)
        detailMoreInfoContainer = view.findViewById(R.id.casino_detail_more_info_layout)
        detailMoreInfo = view.findViewById(R.id.casino_detail_more_info_button)
        detailHowTo = view.findViewById(R.id.casino_detail_howto)
        detailHowToWebview = view.findViewById(R.id.casino_detail_howto_webview)
        detailInfoDetailsWebview = view.findViewById(R.id.casino_detail_info_details_webview)
        detailPlayDemo = view.findViewById(R.id.casino_detail_demo)
        detailPlayReal = view.findViewById(R.id.casino_detail_play)
        detailMixBet = view.findViewById(R.id.casino_detail_min_bet)
        detailMaxBet = view.findViewById(R.id.casino_detail_max_bet)

        // With no game name the presenter is never attached, so the overlay keeps its empty
        // layout.
        if (gameName.isNotEmpty()) {
            presenter?.attach(this)
        }

        savedInstanceState?.let {
            // The saved flag only triggers a visibility refresh; moreInfoShown itself still holds
            // the value set in onCreate or kept by the retained instance.
            if (it.getBoolean("more info flag")) {
                updateInfoButton()
            }
            currentColor = it.getInt("current color")
        }

        view.findViewById<View>(R.id.responsible_gambling_logo)?.let {
            it.setOnClickListener {
                // Leaves the overlay after routing, so the responsible gambling page is not hidden
                // behind it.
                Router.route(ventureConfiguration.responsibleGamblingUrl, LinkMetadata.Internal)
                dismiss()
            }
        }

        view.findViewById<View>(R.id.close_button)?.apply {
            setOnClickListener {
                dismissView()
                trackEvent(action = "Dismiss", label = "Game Info Overlay")
            }
        }

        trackEvent(action = "Click", label = "Game Overlay open")
        // Syncs the info container with moreInfoShown on every view creation, including a first
        // start with the DFG default of expanded.
        updateInfoButton()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("more info flag", moreInfoShown)
        outState.putInt("current color", currentColor)
    }

    fun startGame(url: URL?) {
        // The colour is reset before routing, so the next screen does not keep the game's status
        // bar colour; a null URL only resets the colour.
        updateStatusBarColor(currentColor)
        url?.also {
            Router.route(it, LinkMetadata.Internal)
        }
    }

    override fun onResume() {
        if (representativeColor.isNotEmpty()) {
            // Reapplied because onPause restored the original status bar colour.
            updateStatusBarColor(Color.parseColor(representativeColor))
            detailContainer?.setBackgroundColor(Color.parseColor(representativeColor))
        }
        // The selected tab is applied again on every resume, so a tab the user picked survives
        // pause and resume.
        if (selectedTab == 1) {
            selectHowTo()
        }
        super.onResume()
    }

    override fun onPause() {
        updateStatusBarColor(currentColor)
        super.onPause()
    }

    override fun onDestroyView() {
        // Detached before the view goes away, as the presenter was attached to this view in
        // onViewCreated.
        presenter?.detach(this)
        super.onDestroyView()
    }

    override fun showGameDetails(details: CasinoGameDetails) {
        val environmentProvider = configuration.environment()
        val portalUrl = environmentProvider.portalUrl
        val useUnicornWrapper = ventureConfiguration.useUnicornWrapper

        // With the wrapper, both URLs come from the portal and the game name, such as portal +
        // "game/ab/demo", and the URLs in details are ignored.
        if (useUnicornWrapper) {
            demoUrl = URL("${portalUrl}game/$gameName/demo")
            playUrl = URL("${portalUrl}game/$gameName/play")
        } else {
            details.demoUrl?.let {
                if (it.isNotBlank()) {
                    // The first character of the relative path is dropped before joining, so
                    // "/x/y" becomes portal + "x/y"; a malformed result makes the URL constructor
                    // throw MalformedURLException.
                    demoUrl = URL(portalUrl + it.substring(1))
                }
            }

            details.realUrl?.let {
                if (it.isNotBlank()) {
                    playUrl = URL(portalUrl + it.substring(1))
                }
            }
        }

        // Only non-empty colours go through checkColor, and an empty one stays empty so the colour
        // steps below are skipped.
        representativeColor = if (details.representativeColor.isNotEmpty()) {
            checkColor(details.representativeColor)
        } else {
            details.representativeColor
        }
        if (representativeColor.isNotEmpty()) {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse.
            updateStatusBarColor(Color.parseColor(representativeColor))
            detailContainer?.setBackgroundColor(Color.parseColor(representativeColor))
        }

        // The info image pattern is preferred and the general image pattern is the fallback; with
        // neither, no image is loaded.
        val imgUrlPattern = details.infoImgUrlPattern ?: details.imgUrlPattern
        imgUrlPattern?.also {
            // Only the first literal "r%s" is replaced with "05" before the image URL is built.
            detailImage?.loadImg(Lobby.buildImageUrl(it.replaceFirst("r%s", "05"), false, wide = true), Lobby.bucket.tallHeight)
        }

        details.minBet?.also {
            displayBetText(detailMixBet, R.string.casino_detail_min_bet, it)
        }
        details.maxBet?.also {
            displayBetText(detailMaxBet, R.string.casino_detail_max_bet, it)
        }

        // Visibility depends on the raw URL in details, but the click launches the built URL,
        // which in wrapper mode ignores the details URL.
        setDemoOrPlayUrl(detailPlayDemo, details.demoUrl, demoUrl, false, "Demo")
        setDemoOrPlayUrl(detailPlayReal, details.realUrl, playUrl, true, "Play Now")

        if (representativeColor.isNotEmpty()) {
            // The introduction label takes the game colour only while its tab is selected;
            // otherwise it is white.
            if (selectedTab == 0) {
                detailIntroduction?.setTextColor(Color.parseColor(representativeColor))
            } else {
                context?. apply {
                    detailIntroduction?.setTextColor(ContextCompat.getColor(this, R.color.casino_text_white))
                }
            }
        }
        detailIntroduction?.setOnClickListener {
            // Acts only when switching tabs, so tapping the current tab neither redraws nor tracks
            // again.
            if (selectedTab == 1) {
                selectedTab = 0
                selectIntroduction()
                trackEvent(action = "Click", label = "Introduction")
            }
        }

        detailHowTo?.setOnClickListener {
            if (selectedTab == 0) {
                selectedTab = 1
                selectHowTo()
                trackEvent(action = "Click", label = "How To Play")
            }
        }

        detailMoreInfo?.setOnClickListener {
            toggleInfoButton()
            trackEvent(action = "Click", label = "More Info")
        }

        // All three WebViews share the panel background, the game colour or black, so page content
        // sits on the same colour.
        if (representativeColor.isNotEmpty()) {
            val color = Color.parseColor(representativeColor)
            detailInfoDetailsWebview?.setBackgroundColor(color)
            detailIntroductionWebview?.setBackgroundColor(color)
            detailHowToWebview?.setBackgroundColor(color)
        } else {
            context?.also {
                val blackColor = ContextCompat.getColor(it, R.color.black)
                detailInfoDetailsWebview?.setBackgroundColor(blackColor)
                detailIntroductionWebview?.setBackgroundColor(blackColor)
                detailHowToWebview?.setBackgroundColor(blackColor)
            }
        }

        // A null base URL and an empty history URL load the HTML as standalone content; a missing
        // infoDetails gives an empty body.
        detailInfoDetailsWebview?.loadDataWithBaseURL(null, getHtmlHeaderText(details.infoDetails ?: ""), "text/html", "UTF-8", "")
        detailIntroductionWebview?.loadDataWithBaseURL(null, getHtmlHeaderText(details.introductionContent), "text/html", "UTF-8", "")
        detailHowToWebview?.loadDataWithBaseURL(null, getHtmlHeaderText(details.howToPlayContent), "text/html", "UTF-8", "")
    }

    fun selectIntroduction() {
        // The filled shape marks the selected tab and the transparent one the other, mirrored in
        // selectHowTo.
        detailIntroduction?.setBackgroundResource(R.drawable.lobby_details_tab_button_left_filled)
        detailHowTo?.setBackgroundResource(R.drawable.lobby_details_tab_button_right_transparent)
        setToggleButtonColor(detailIntroduction, detailHowTo)
        detailIntroductionWebview?.visibility = VISIBLE
        detailHowToWebview?.visibility = GONE
    }

    fun selectHowTo() {
        detailIntroduction?.setBackgroundResource(R.drawable.lobby_details_tab_button_left_transparent)
        detailHowTo?.setBackgroundResource(R.drawable.lobby_details_tab_button_right_filled)
        setToggleButtonColor(detailHowTo, detailIntroduction)
        detailIntroductionWebview?.visibility = GONE
        detailHowToWebview?.visibility = VISIBLE
    }

    /**
     * The selected tab text takes the game colour, or black with no colour, and the other tab is
     * always white, which needs a context.
     */
    fun setToggleButtonColor(selectedButton: Button?, nonSelectedButton: Button?) {
        if (representativeColor.isNotEmpty()) {
            selectedButton?.setTextColor(Color.parseColor(representativeColor))
        } else {
            context?.also {
                selectedButton?.setTextColor(ContextCompat.getColor(it, R.color.black))
            }
        }
        context?.also {
            nonSelectedButton?.setTextColor(ContextCompat.getColor(it, R.color.casino_text_white))
        }
    }

    fun displayBetText(view: TextView?, resId: Int, bet: String) {
        view?.apply {
            // getString formats the resource with the bet text as its only argument, and the view
            // is shown only once a value exists.
            text = getString(resId, bet)
            visibility = VISIBLE
        }
    }

    fun setDemoOrPlayUrl(button: Button?, url: String?, target: URL?, cashMode: Boolean, trackEventLabel: String) {
        // Empty or null hides the button and leaves it without a click handler.
        if (url.isNullOrEmpty()) {
            button?.visibility = GONE
        } else {
            button?.setOnClickListener {
                // The mode is saved before startGame routes, so the next screen can read cash or
                // demo mode from preferences.
                trackDFGEvents()
                SharedPreferenceManager.isCashMode.save(cashMode)
                startGame(target)
                dismissView()
                trackEvent(action = "Click", label = trackEventLabel)
            }
        }
    }

    fun trackDFGEvents() {
        if (isDynamicDFGame) {
            // Dynamic DFG launches are labelled by where the overlay was opened from, and any
            // other source falls back to the standard DFG label.
            when(actionPresentingInfo) {
                "PlayButton" -> {
                    trackEvent("App - Dynamic DFG", "Click", "Game launch from Dynamic DFG 'Play now' button")
                }
                "MapIcon" -> {
                    trackEvent("App - Dynamic DFG", "Click", "Game launch from Dynamic DFG Map")
                }
                else -> {
                    trackStandardDFGEvent()
                }
            }
        } else if (isDFGame(gameName)) {
            trackStandardDFGEvent()
        }
    }

    fun trackStandardDFGEvent() {
        trackEvent("App - Dynamic DFG", "Click", "Standard DFG game launched")
    }

    /**
     * Loads the raw HTML template, puts content in place of the first {CONTENT} and the white text
     * colour in place of the first {COLOR}, and returns "" with no context.
     */
    fun getHtmlHeaderText(content: String): String {
        context?.also {
           it.resources.openRawResource(R.raw.html_header).run {
                val reader = InputStreamReader(this)
                // The "\\A" delimiter matches only the start of input, so next() returns the whole
                // resource as one string; an empty resource makes next() throw
                // NoSuchElementException.
                var header = Scanner(this).useDelimiter("\\A").next()
                reader.close()

                header = header.replaceFirst("{CONTENT}", content)
                // toHexString of an opaque ARGB int gives eight digits, so substring(2) drops the
                // alpha: 0xFFFFFFFF gives "ffffffff" and then "#ffffff".
                val color = Integer.toHexString(ContextCompat.getColor(it, R.color.casino_text_white))
                return header.replaceFirst("{COLOR}", "#" + color.substring(2))
            }
        }
        return ""
    }

    /**
     * Sets the container to match the flag without changing it, unlike toggleInfoButton, which
     * flips both.
     */
    fun updateInfoButton() {
        if (moreInfoShown) {
            detailMoreInfoContainer?.visibility = VISIBLE
        } else {
            detailMoreInfoContainer?.visibility = GONE
        }
    }

    fun toggleInfoButton() {
        if (moreInfoShown) {
            detailMoreInfoContainer?.visibility = GONE
        } else {
            detailMoreInfoContainer?.visibility = VISIBLE
        }
        moreInfoShown = !moreInfoShown
    }

    /**
     * Every event carries the game name and a Section of "DFG" for dynamic DFG games, otherwise
     * "-".
     */
    fun trackEvent(category: String = "App - Game Info Overlay", action: String, label: String) {
        val dfg = if (isDynamicDFGame) {
            "DFG"
        } else {
            "-"
        }
        TrackingUtils.trackEvent(TrackingEvent(category, action, label), Pair(Dimension.Name, gameName), Pair(Dimension.Section, dfg))
    }

    override fun showError(message: String?, fatal: Boolean) {
        // Errors are only logged, and the fatal flag is ignored.
        logger.e(this, message ?: "Error")
    }

    companion object {
        /**
         * The argument keys must match the ones onCreate reads: "Casino game name" and "source".
         */
        fun newInstance(gameName: String, action: String): CasinoDetailsFragment {
            return CasinoDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString("Casino game name", gameName)
                    putString("source", action)
                }
            }
        }
    }
}
