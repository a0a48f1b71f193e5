/*
 * Wires the navigation header's action taps to navigation, analytics and the menu sheet.
 * initActionClickListener installs a single listener on the header that dispatches each tap by its
 * action type. Menu-opening taps record their action in a state flow, so observers of
 * selectedContentView know which one opened the sheet. Login, register and deposit taps first send
 * an analytics event through trackClick and then navigate through the feature navigator.
 */
package app.config3

import androidx.navigation.NavController
import app.tracking4.AnalyticsTracker
import com.velnedex.ballybet.library.trackingcontract.model.EventDetails
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Action
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Category
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.EventName
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Label
import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import android.content.Context
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import navigation.FeatureNavigator

internal class ToolbarNavigationHandler(
    private val navController: NavController,
    private val toolbarView: NavHeaderView,
    private val featureNavigator: FeatureNavigator,
    private val behaviorTrackerHandler: AnalyticsTracker,
) {
    /**
     * Sends a Firebase event under the app header category with a click action; the trailing
     * argument is passed as null.
     */
    fun trackClick(eventName: EventName, label: Label) {
        behaviorTrackerHandler.trackFirebaseEvent(
            eventName,
            EventDetails(
                category = Category.APP_HEADER,
                action = Action.CLICK,
                label = label
            ),
            null
        )
    }

    /**
     * Starts as null and is written only by the menu-opening taps. Nothing here resets it, so it
     * keeps the last such action after the sheet closes.
     */
    private val selectedContent = MutableStateFlow<NavHeaderView.ActionType?>(null)

    /** The header action that last opened the menu sheet (null until one does). */
    val selectedContentView: StateFlow<NavHeaderView.ActionType?> = selectedContent

    /**
     * Handles the header's taps: the menu actions open the sheet through [onOpenMenu], the others
     * are tracked and open their screen; back leaves the current page.
     */
    fun initActionClickListener(context: Context, onOpenMenu: () -> Unit) {
        // Assigning replaces any earlier listener, so calling this twice keeps only the latest
        // context and onOpenMenu.
        toolbarView.navListener = NavHeaderView.ActionListener { type ->
            when (type) {
                NavHeaderView.ActionType.OPEN_BOTTOM_SHEET, NavHeaderView.ActionType.LITTLE -> {
                    // The value is stored before onOpenMenu runs, so a collector reading
                    // selectedContentView while the sheet opens already sees this action.
                    selectedContent.value = type
                    onOpenMenu()
                }
                // Pops the navigation back stack; the Boolean result saying whether anything was
                // popped is ignored.
                NavHeaderView.ActionType.BACK -> navController.popBackStack()
                // The logo tap is only tracked; it navigates nowhere.
                NavHeaderView.ActionType.LOGO -> trackClick(EventName.CLICK_LOGO, Label.LOGO)
                NavHeaderView.ActionType.LOGIN -> {
                    trackClick(EventName.CLICK_LOGIN, Label.LOGIN)
                    featureNavigator.navigateToFeature(context, NavigationDestination.LoginDestination())
                }
                NavHeaderView.ActionType.REGISTER -> {
                    trackClick(EventName.CLICK_JOIN_NOW, Label.JOIN_NOW)
                    featureNavigator.navigateToFeature(context, NavigationDestination.Registration)
                }
                // Deposit and balance taps log the same event and open the same payment lobby.
                NavHeaderView.ActionType.DEPOSIT, NavHeaderView.ActionType.BALANCE -> {
                    trackClick(EventName.CLICK_DEPOSIT_AND_BALANCE, Label.DEPOSIT_AND_BALANCE)
                    featureNavigator.navigateToFeature(context, NavigationDestination.PaymentLobbyDestination)
                }
                // The DEVCONFIG tap navigates without sending any tracking event.
                NavHeaderView.ActionType.DEVCONFIG -> featureNavigator.navigateToFeature(context, NavigationDestination.DevConfig)
                // OTHER taps do nothing.
                NavHeaderView.ActionType.OTHER -> Unit
            }
        }
    }
}
