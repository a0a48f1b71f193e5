/*
 * Shows a non-cancellable overlay with the remotely configured intro screen. When its view is
 * created it binds the views and attaches IntroScreenPresenter. The presenter pushes the stored
 * IntroItem into setDetails and calls closeOverlay when the member id becomes zero. The close
 * button, back press and play button all go through trackAndDismissPopup. That records a tracking
 * event, saves introScreenEnabled as false and dismisses.
 */
package com.velnedex.core.legacy.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.velnedex.core.R
import com.velnedex.core.helpers.DisplayDensityType
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.IntroItem
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.modal.BaseOverlayFragment
import com.velnedex.core.utils.ImageUtils
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.UrlUtils
import com.velnedex.core.utils.link.LinkMetadata

class IntroScreenFragment : BaseOverlayFragment(), IntroScreenPresenter.IntroScreenActions {

    private val presenter: IntroScreenPresenter = IntroScreenPresenter()

    private var imageMainScreen: ImageView? = null
    private var textDetails: TextView? = null
    private var textTitle: TextView? = null
    private var imageTitleBg: ImageView? = null
    private var playButton: Button? = null

    override fun getDialogTheme(): Int {
        return R.style.IntroScreenModalPopupTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off cancelling the dialog by outside touch or back key, so dismissal is left to
        // the close paths in this class.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_intro_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playButton = view.findViewById(R.id.intro_screen_play_button)
        textDetails = view.findViewById(R.id.intro_screen_details)
        textTitle = view.findViewById(R.id.intro_screen_title)
        imageTitleBg = view.findViewById(R.id.intro_screen_title_bg)
        imageMainScreen = view.findViewById(R.id.intro_screen_main_image)

        // Views are looked up first because attaching immediately calls setDetails, which writes
        // into them. Attach only once per view; onDestroyView detaches, ending the subscription.
        if (!presenter.isAttached) {
            presenter.attach(this)
        }

        view.findViewById<View>(R.id.button_close_popup).setOnClickListener {
            trackAndDismissPopup("Cancel")
        }
    }

    override fun onDestroyView() {
        // Detaching here pairs with the isAttached check in onViewCreated, so a recreated view
        // attaches again.
        presenter.detach(this)
        super.onDestroyView()
    }

    override fun setDetails(newIntroScreen: IntroItem?) {
        // Null leaves the views untouched, and the play button gets no click listener.
        if (newIntroScreen == null) {
            return
        }

        playButton?.setOnClickListener {
            // Without a buttonPath, tapping play does nothing: no tracking and no dismissal.
            newIntroScreen.buttonPath?.let { url ->
                trackAndDismissPopup(newIntroScreen.buttonGALabel ?: "")
                // isGameInfo is a nullable Boolean, so null counts as false and the path is routed
                // as an internal link.
                if (newIntroScreen.isGameInfo == true) {
                    Lobby.presentGameInfo(url)
                } else {
                    Router.route(url, LinkMetadata.Internal)
                }
            }
        }

        // The density scale is read once and reused for both images.
        val densityScale =
            DisplayDensityType.getDensityType(requireContext()).scale

        // Each field is applied only when present, so a missing one leaves the layout's own text
        // or image.
        newIntroScreen.screenMainImageUrl?.let {
            imageMainScreen?.let { imageView ->
                loadImage(it, densityScale, imageView)
            }
        }
        newIntroScreen.screenTitleBackgroundUrl?.let {
            imageTitleBg?.let { imageView ->
                loadImage(it, densityScale, imageView)
            }
        }
        newIntroScreen.screenTitle?.let { textTitle?.text = it }
        newIntroScreen.Details?.let { textDetails?.text = it }
        newIntroScreen.buttonText?.let { playButton?.text = it }
    }

    /**
     * The leading "s" is consumed with "%s": for example, img_s%s.png with the suffix 2x becomes
     * img_2x.png before UrlUtils resolves it.
     */
    fun loadImage(url: String, densitySuffix: String, imageView: ImageView) {
        // The "s%s" placeholder in the URL is replaced with the device's density scale
        val imageUrl =
            UrlUtils.resolveURL(url.replace("s%s", densitySuffix)).toString()
        ImageUtils.loadImage(imageUrl, imageView)
    }

    /**
     * Errors are ignored, and the overlay stays as it is.
     */
    override fun showError(errorMessage: String?, isError: Boolean) {
        // noop
    }

    /**
     * Back press is tracked with the same Cancel label as the close button.
     */
    override fun onBackPressed(): Boolean {
        trackAndDismissPopup("Cancel")
        return true
    }

    fun trackAndDismissPopup(action: String) {
        val trackingEvent = TrackingEvent(
                "App - Intro Screen",
                "Click",
                action
        )
        TrackingUtils.trackEvent(trackingEvent)
        // IntroScreenManager sets this back to true only when a different item id is configured.
        SharedPreferenceManager.introScreenEnabled.save(false)
        closeOverlay()
    }

    /**
     * The presenter also calls this when the member id drops to zero, which dismisses without
     * tracking or changing the enabled flag.
     */
    override fun closeOverlay() {
        dismiss()
    }
}
