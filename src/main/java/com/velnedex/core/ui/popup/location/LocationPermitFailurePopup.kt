/*
 * Shows a dialog explaining why a location permit check failed, built from a LocationPermitState
 * that show() passes in through the fragment arguments. onViewCreated maps that state to a title,
 * a message and a set of retry, OK and settings buttons, and the retry button reports back to the
 * host through LocationPermitFailureCallback. A receiver registered in onCreate and removed in
 * onDestroy closes the dialog when a location check starts. Every dismissal goes through the
 * overridden dismiss(), which waits until the fragment is resumed, using the resumed and
 * dismissPending flags kept by onResume and onPause.
 */
package com.velnedex.core.ui.popup.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.velnedex.core.R
import com.velnedex.core.legacy.chimera.ChimeraGameFragment
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.location.model.LocationChecker
import com.velnedex.core.location.model.LocationPermitState
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.utils.AppUtils
import com.velnedex.core.utils.UserProfileUtils
import com.velnedex.core.utils.link.LinkMetadata

class LocationPermitFailurePopup : BaseDialogFragment() {

    /**
     * Set only when the host context implements the callback; otherwise it stays null and retry
     * taps do nothing. Cleared again in onDetach.
     */
    private var listener: LocationPermitFailureCallback? = null

    /**
     * True between onResume and onPause; dismiss() checks it to decide whether to close now or
     * defer.
     */
    private var resumed = false
    /**
     * Records a dismiss() call made while not resumed, so that onResume can carry it out later.
     */
    private var dismissPending = false

    override fun getContentView() = R.layout.popup_location_permit_denial_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the receiver stays active while the
        // fragment is paused, which is why its dismiss() may have to be deferred. The receiver
        // property is initialised at construction, before onCreate runs, even though it is
        // declared further down.
        broadcastMessageHelper.register(
            receiver,
            IntentFilter(ACTION_LOCATION_CHECK_STARTED)
        )
    }

    override fun onResume() {
        super.onResume()
        // Set before checking the pending flag so the deferred dismiss() below reaches
        // super.dismiss() instead of being deferred again.
        resumed = true

        if (dismissPending) {
            dismissPending = false
            dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LocationPermitFailureCallback) {
            this.listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument, or one that is not a LocationPermitState, falls back to a Denied
        // state.
        val failureState = requireArguments().getParcelable<Parcelable>(EXTRA_PERMIT_STATE).let {
            if (it is LocationPermitState) it else null
        } ?: LocationPermitState.Denied()

        // Snapshot taken in show(); it is not re-read when the OK button is tapped.
        val isGameFragmentVisible =
            requireArguments().getBoolean(KEY_GAME_FRAGMENT_CURRENTLY_VISIBLE)

        var isRetryVisible = false
        var isGoToSettingsVisible = true

        // Resulting buttons per state: Denied with GEO_FENCING shows only retry, any other Denied
        // shows only OK, UnableToLocate shows OK and settings, and MissingPermission or any other
        // state shows retry and settings.
        val (title, message) = when (failureState) {
            is LocationPermitState.Denied -> {
                isRetryVisible = failureState.locationChecker == LocationChecker.GEO_FENCING
                isGoToSettingsVisible = false
                Pair(
                    getString(R.string.text_geo_denial_title),
                    failureState.reason ?: getLocationPermitFailureGenericMessage()
                )
            }
            is LocationPermitState.UnableToLocate -> {
                Pair(
                    getString(R.string.text_geo_unable_to_locate_title),
                    failureState.reason ?: getLocationPermitFailureGenericMessage()
                )
            }
            is LocationPermitState.MissingPermission -> {
                isRetryVisible = true
                Pair(
                    getString(R.string.text_geo_denial_title),
                    getString(R.string.text_geo_denial_missing_permissions)
                )
            }
            else -> {
                isRetryVisible = true
                Pair(
                    getString(R.string.text_geo_denial_title),
                    getLocationPermitFailureGenericMessage()
                )
            }
        }

        view.let {
            it.findViewById<TextView>(R.id.text_title).text = title
            it.findViewById<TextView>(R.id.text_message).text = message

            val goToSettingsButton = it.findViewById<View>(R.id.button_open_settings)
            val retryButton = it.findViewById<View>(R.id.button_retry)
            if (isRetryVisible) {
                // Retry does not dismiss the dialog; it closes when the receiver gets the
                // location-check-started action.
                retryButton.setOnClickListener {
                    listener?.onVerifyLocation(false)
                }
            } else {
                retryButton.visibility = View.GONE
            }

            // The OK button is only offered when retry is not
            with(it.findViewById<View>(R.id.button_ok)) {
                if (isRetryVisible) {
                    visibility = View.GONE
                } else {
                    setOnClickListener {
                        // Routes to the root path before closing only when a game fragment was
                        // visible at the time the popup was shown.
                        if (isGameFragmentVisible) {
                            Router.route("/", LinkMetadata.Internal)
                        }
                        dismiss()
                    }
                }
            }

            if (isGoToSettingsVisible) {
                goToSettingsButton.setOnClickListener {
                    AppUtils.openAppSettings(requireContext())
                }
            } else {
                goToSettingsButton.visibility = View.GONE
            }
        }
    }

    /**
     * Returns the geo comply failure text when geo comply is enabled and the user is logged in;
     * otherwise returns a denial message formatted with a help or portal URL.
     */
    fun getLocationPermitFailureGenericMessage(): String {
        val core = CoreApplication
        return if (core.ventureConfiguration.isGeoComplyEnabled &&
            UserProfileUtils.isUserLoggedIn()
        ) {
            getString(R.string.geo_comply_failure_unknown)
        } else {
            // Fall back to the portal URL when no help URL is configured
            val portalUrl = if (core.ventureConfiguration.helpUrl == "") {
                core.configuration.environment().portalUrl
            } else {
                core.ventureConfiguration.helpUrl
            }
            getString(R.string.text_geo_denial_message, portalUrl)
        }
    }

    override fun dismiss() {
        // While not resumed, for example when the broadcast arrives with the fragment paused, the
        // call is only recorded, and onResume performs the dismissal.
        if (!this.resumed) {
            this.dismissPending = true
        } else {
            super.dismiss()
        }
    }

    override fun onPause() {
        // Cleared before super.onPause so any dismiss() from this point on is deferred.
        this.resumed = false
        super.onPause()
    }

    override fun onDetach() {
        // Drops the reference to the host so it is not held after detachment.
        listener = null
        super.onDetach()
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate.
        broadcastMessageHelper.unregister(receiver)
        super.onDestroy()
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // Any other action is ignored.
                ACTION_LOCATION_CHECK_STARTED -> dismiss()
            }
        }
    }

    companion object {

        private const val ACTION_LOCATION_CHECK_STARTED = "action.location.check.started"
        private const val EXTRA_PERMIT_STATE = "extra.permit.state"
        private const val KEY_GAME_FRAGMENT_CURRENTLY_VISIBLE = "game.fragment.visible"

        /**
         * Captures whether the first ChimeraGameFragment found in fm is visible (false when there
         * is none) and stores it with the permit state as arguments, so both survive recreation of
         * the dialog.
         */
        fun show(fm: FragmentManager, permitState: LocationPermitState) {
            val fragments = fm.fragments
            val isGameFragmentVisible = fragments.find { it is ChimeraGameFragment }?.isVisible ?: false

            val f = LocationPermitFailurePopup()
            val args = Bundle()
            args.putParcelable(EXTRA_PERMIT_STATE, permitState)
            args.putBoolean(KEY_GAME_FRAGMENT_CURRENTLY_VISIBLE, isGameFragmentVisible)
            f.arguments = args
            // Each call creates and shows a new instance under this tag.
            f.show(fm, "geo-access-denial-popup")
        }
    }
}
