/*
 * Turns popup requests from the view model's switch-vertical channel into actions on the hosting
 * activity: navigating back, rebuilding navigation, showing the e-mail verification dialog, or
 * showing a last-logged-in snackbar. Every branch drives the activity's views, navigator or
 * fragment manager, so collection must happen where those may be touched.
 */
package com.velnedex.ballybet.ui.common

import android.view.View
import app.features.appFeatures
import com.velnedex.ballybet.R
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.google.android.material.snackbar.Snackbar
import core.features.isFeatureEnabled
import kotlinx.coroutines.flow.FlowCollector
import app.ui.state2.PopupRequest
import com.velnedex.ballybet.core.ui.emailverification.EmailVerificationPopupFragment
import java.text.SimpleDateFormat
import java.util.Locale

internal class GeneralUiEffectCollector(
    private val activity: BaseVerticalActivity,
) : FlowCollector<PopupRequest?> {
    /**
     * A null value matches no branch, so nothing happens for it, nor for the requests the vertical
     * leaves to others (the deposit and withdrawal confirmations, game info).
     */
    override suspend fun emit(value: PopupRequest?) {
        when (value) {
            is PopupRequest.CookiePopup -> {
                activity.featureNavigator.navigateToFeature(
                    activity,
                    NavigationDestination.NavigateBack(false)
                )
            }

            is PopupRequest.SwitchVertical -> {
                activity.initNavigation()
            }

            // A logged-in member whose e-mail is not verified is asked to verify it.
            is PopupRequest.EmailVerificationPopup -> {
                // Each request shows a new dialog instance under this tag.
                EmailVerificationPopupFragment().show(activity.supportFragmentManager, "email-verification-popup")
            }

            is PopupRequest.LastLoggedInToast -> {
                with(activity) {
                    // Localized unit labels handed to formatTimeAgo, keyed second through year.
                    val localizedTimers = mapOf(
                        "second" to getString(R.string.s),
                        "minute" to getString(R.string.m),
                        "hour" to getString(R.string.hr),
                        "day" to getString(R.string.day),
                        "year" to getString(R.string.year)
                    )
                    val lastLoggedInTime = value.lastLoggedInTime
                    val dateTimeFormat = getString(R.string.last_logged_in_elapsed_time)
                    val loggedInNoDate = getString(R.string.last_logged_in)
                    val locale = Locale.getDefault()
                    val model = viewModel
                    // The first two elements of this result fill the date and time slots of both
                    // message formats.
                    val dateAndTime = model.dateUtils.localizeDateAndTime(lastLoggedInTime, locale)
                    val lastLoggedInText =
                        if (isFeatureEnabled(model.sdk.appFeatures(), AppFeatures.ELAPSED_TIME_LAST_LOGGED_IN_TOAST)) {
                            val lastLoggedInDate =
                                SimpleDateFormat("MMMM d, yyyy - h:mm a", locale).parse(lastLoggedInTime)
                            val lastLoggedInMillis = lastLoggedInDate?.time ?: 0L
                            // With the flag on, the format string gets three arguments in this
                            // order: the elapsed-time text, the date, then the time.
                            dateTimeFormat.format(
                                model.dateUtils.formatTimeAgo(
                                    lastLoggedInMillis,
                                    System.currentTimeMillis(),
                                    localizedTimers
                                ),
                                dateAndTime[0],
                                dateAndTime[1]
                            )
                        } else {
                            // Without the flag, the date and time are joined by one space into the
                            // single argument of the shorter message.
                            loggedInNoDate.format("${dateAndTime[0]} ${dateAndTime[1]}")
                        }
                    // The snackbar is placed on the last played game bar when that bar shows,
                    // otherwise on the view pager, and is anchored above that view; if the view is
                    // missing, the !! throws.
                    val toastView = if (value.isLastPlayedGameBarVisible) {
                        findViewById<View>(R.id.last_played_game_bar)!!
                    } else {
                        findViewById<View>(R.id.viewpager)!!
                    }
                    // Duration is given in milliseconds
                    val snackbar = Snackbar.make(toastView, lastLoggedInText, 7000)
                    snackbar.setAnchorView(toastView)
                    snackbar.show()
                }
            }

            else -> Unit
        }
    }
}
