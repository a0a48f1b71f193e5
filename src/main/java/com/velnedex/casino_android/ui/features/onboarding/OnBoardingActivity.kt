/*
 * Shows a swipeable onboarding flow whose pages, styles, background and button routes come from
 * the server. On creation the activity binds its views and wires the pager, indicator and close
 * button. It then asks the presenter to fetch, and the presenter answers with onLoadInductionFlow
 * or onRetry. Loaded content fills the adapter, and the shared page-change listener keeps the
 * title, footer and indicator in step with the pager while sending a tracking event on each page
 * change. Every exit button marks onboarding as shown and opens the main screen with its own route
 * before finishing.
 */
package com.velnedex.casino_android.ui.features.onboarding

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velnedex.casino_android.ui.features.main.MainActivity
import com.velnedex.core.helpers.DisplayDensityType
import com.velnedex.core.legacy.lobby.common.setStyle
import com.velnedex.core.legacy.network.model.OnboardingInduction
import com.velnedex.core.legacy.network.model.OnboardingStyle
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.base.BaseMVPActivity
import com.velnedex.core.ui.widgets.CirclePagerIndicatorView
import com.velnedex.core.utils.AppUtils
import com.velnedex.core.utils.ColorUtils
import com.velnedex.core.utils.DeviceUtils
import com.velnedex.core.utils.ImageUtils
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.UrlUtils
import com.velnedex.core.utils.link.LinkMetadata
import com.velnedex.monopolycasinospain.R

class OnBoardingActivity: BaseMVPActivity<OnBoardingPresenter>(), OnBoardingView {

    private var inductionContainerView: View? = null
    private var inductionIndicator: CirclePagerIndicatorView? = null
    private var inductionPager: androidx.viewpager.widget.ViewPager? = null
    private var inductionAdapter: OnBoardingPagerAdapter? = null
    private var inductionTitle: TextView? = null
    private var inductionBackground: ImageView? = null

    private var onboardingTitle: TextView? = null
    private var onboardingFooter: TextView? = null
    private var closeButton: ImageView? = null
    private var leftButton: Button? = null
    private var rightButton: Button? = null
    private var onboarding18PlusIcon: ImageView? = null
    private var onboardingProgress: ProgressBar? = null
    private var onboardingError: View? = null
    private var onboardingErrorOverlay: View? = null
    /**
     * Last page index seen by the page-change listener; it is compared with the new index to label
     * a page change Left or Right.
     */
    private var lastPosition: Int = 0

    override fun onCreatePresenter(): OnBoardingPresenter = OnBoardingPresenter(this)

    override fun getContentView() = R.layout.activity_onboarding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Status bar tint and slide-in enter animation; the matching slide-out is applied in
        // finish.
        changeStatusBarColor(ContextCompat.getColor(this, R.color.onboarding_status_bar_color))
        overridePendingTransition(R.anim.slide_in, android.R.anim.fade_out)

        // Phones are locked to portrait, while tablets keep the default orientation handling.
        if (!DeviceUtils.isTabletDevice(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        inductionContainerView = findViewById(R.id.induction_container)
        inductionTitle = findViewById(R.id.title)
        inductionPager = findViewById(R.id.onboarding_pager)

        onboardingTitle = findViewById(R.id.onboarding_title)
        onboardingFooter = findViewById(R.id.footer)
        inductionIndicator = findViewById(R.id.induction_indicator)

        closeButton = findViewById(R.id.close_button)
        leftButton = findViewById(R.id.left_button)
        rightButton = findViewById(R.id.right_button)
        onboarding18PlusIcon = findViewById(R.id.onboarding_18_icon)
        onboardingProgress = findViewById(R.id.onboarding_progress)
        onboardingError = findViewById(R.id.onboarding_error)
        onboardingErrorOverlay = findViewById(R.id.onboarding_error_overlay)
        inductionBackground = findViewById(R.id.onboarding_background)

        // Retry path after onRetry has shown the error panel: it refetches, hides the panel and
        // shows the progress bar until the presenter answers again.
        findViewById<Button>(R.id.onboarding_error_button)?.setOnClickListener {
            presenter?.getInductionFlow()
            onboardingError?.visibility = View.GONE
            onboardingProgress?.visibility = View.VISIBLE
        }

        inductionAdapter = OnBoardingPagerAdapter(this)
        // Keeps one page on each side of the current one built, so a neighbour's image is already
        // loading before it is swiped to.
        inductionPager?.offscreenPageLimit = 1
        inductionPager?.addOnPageChangeListener(pageChangeListener)
        inductionPager?.adapter = inductionAdapter

        closeButton?.setOnClickListener {
            TrackingUtils.trackEvent(
                TrackingEvent("App - App Onboarding", "Click", "Dismiss"),
                Pair(TrackingDimensionProvider.Dimension.Name, inductionTitle?.text.toString()),
                Pair(TrackingDimensionProvider.Dimension.Position, inductionPager?.currentItem.toString())
            )
            // Dismissing uses the link passed in through the ARG_LINK extra, which may be null,
            // rather than a route from the loaded content.
            openMainScreen(intent.getStringExtra("ARG_LINK"))
        }
        inductionIndicator?.setClickLister(object : CirclePagerIndicatorView.OnIndicatorClickListener {
            override fun onClick(index: Int) {
                inductionPager?.currentItem = index
            }
        })
        // First fetch; until it answers, the pager has no items and the left and right buttons
        // have no click handlers.
        presenter?.getInductionFlow()
    }

    override fun onLoadInductionFlow(induction: OnboardingInduction) {

        // The overlay is hidden only here; onRetry leaves it as it is, so it stays up until a load
        // succeeds.
        onboardingErrorOverlay?.visibility = View.GONE

        applyRemoteStyles(induction.style)
        induction.backgroundImage?.let {
            val densityType = DisplayDensityType.getDensityType(this)
            // The background URL carries an s%s placeholder that is swapped for the density scale
            // before UrlUtils resolves it.
            val endUrl = it.replace("s%s", densityType.scale)
            inductionBackground?.let {
                imageView -> ImageUtils.loadImage(UrlUtils.resolveURL(endUrl).toString(), imageView)
            }
        }

        inductionAdapter?.items = induction.inductionItems
        inductionIndicator?.setIndicator(induction.inductionItems.size)
        // ViewPager does not report its first page when data is set, so the listener is called by
        // hand to fill page 0 and send its event; lastPosition 0 is not greater than 0, so that
        // event is labelled Right.
        pageChangeListener.onPageSelected(0)

        // With no gradient colours, the container keeps its existing background.
        induction.gradientColors?.let { colors ->
            inductionContainerView?.background = ColorUtils.getGradientDrawable(colors)
        }

        // Both buttons are rebound on every load, so a later load replaces the routes captured
        // from an earlier one.
        leftButton?.setOnClickListener {
            TrackingUtils.trackEvent(
                TrackingEvent("App - App Onboarding", "Click", "Already a Member"),
                Pair(TrackingDimensionProvider.Dimension.Name, inductionTitle?.text.toString()),
                Pair(TrackingDimensionProvider.Dimension.Position, inductionPager?.currentItem.toString())
            )
            openMainScreen(induction.routeForLeftButton)
        }
        leftButton?.text = induction.titleForLeftButton

        rightButton?.setOnClickListener {
            TrackingUtils.trackEvent(
                TrackingEvent("App - App Onboarding", "Click", "Join Now"),
                Pair(TrackingDimensionProvider.Dimension.Name, inductionTitle?.text.toString()),
                Pair(TrackingDimensionProvider.Dimension.Position, inductionPager?.currentItem.toString())
            )
            openMainScreen(induction.routeForRightButton)
        }
        rightButton?.text = induction.titleForRightButton
    }

    /**
     * Applies each style block to its widget; a null style leaves the layout's own look, and text
     * views and buttons also receive the asset manager.
     */
    private fun applyRemoteStyles(style: OnboardingStyle?) {

        style?.let {
            closeButton?.let { image -> image.setStyle(it.closeButtonStyle) }
            onboardingTitle?.let { textView ->  textView.setStyle(it.titleStyle, assets) }
            leftButton?.let { button ->  button.setStyle(it.leftButtonStyle, assets) }
            rightButton?.let { button ->  button.setStyle(it.rightButtonStyle, assets) }
            onboarding18PlusIcon?.let { icon -> icon.setStyle(it.footerLogoStyle) }
            onboardingFooter?.let { textView ->  textView.setStyle(it.footerStyle, assets) }
        }
    }

    /**
     * Called by the presenter when the fetch fails; it swaps the spinner for the error panel,
     * whose button refetches.
     */
    override fun onRetry() {
        onboardingProgress?.visibility = View.GONE
        onboardingError?.visibility = View.VISIBLE
    }

    /**
     * Marks onboarding as shown before starting the main screen, then finishes so that Back from
     * the main screen does not come here.
     */
    private fun openMainScreen(link: String?) {
        AppUtils.markOnboardingShown(this)
        startActivity(MainActivity.getIntent(this, link, LinkMetadata.Internal))
        finish()
    }

    /**
     * Back steps one page left; only on the first page, or with no pager, does it leave the
     * activity, and in that case onboarding is not marked as shown.
     */
    override fun onBackPressed() {
        val currentPage = inductionPager?.currentItem ?: 0
        if (currentPage == 0) {
            super.onBackPressed()
        } else {
            inductionPager?.currentItem = currentPage - 1
        }
    }

    override fun finish() {
        super.finish()
        // Runs after every finish, including Back on page 0, so leaving always slides out; 0 gives
        // the screen beneath no enter animation.
        overridePendingTransition(0, R.anim.slide_out)
    }

    override fun onDestroy() {
        // Detaches the listener so the pager stops calling into this activity once it is
        // destroyed.
        inductionPager?.removeOnPageChangeListener(pageChangeListener)
        super.onDestroy()
    }

    private val pageChangeListener = object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            // Null when the position has no item; then nothing is updated or tracked and
            // lastPosition stays as it was.
            val induction = inductionAdapter?.findInductionElementAt(position)
            induction?.let {
                onboardingTitle?.text = it.title
                onboardingFooter?.text = it.footer

                inductionIndicator?.setSelectedPosition(position)

                // Moving from page 2 to 1 tracks Left, and from 1 to 2 tracks Right; reselecting
                // the same page counts as Right. Indicator taps and back presses change pages too,
                // so they are also tracked as Swipe.
                val direction = if (lastPosition > position) {
                    "Left"
                } else {
                    "Right"
                }
                lastPosition = position
                // The Name dimension reads the view bound to R.id.title, not onboardingTitle,
                // which this listener has just set.
                TrackingUtils.trackEvent(
                    TrackingEvent("App - App Onboarding", "Swipe", direction),
                    Pair(TrackingDimensionProvider.Dimension.Name, inductionTitle?.text.toString()),
                    Pair(TrackingDimensionProvider.Dimension.Position, position.toString())
                )
            }
        }
    }
}
