/*
 * Turns header actions from NavHeaderView into navigation, click tracking or a bottom-sheet
 * callback. The ToolbarNavigationHandler owner supplies the navigator, nav controller and
 * trackClick, and the activity is the context passed to every navigation. The lambda leaves it to
 * the caller how the bottom sheet is shown.
 */
package com.velnedex.ballybet.ui.common

import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.EventName
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Label
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import app.config3.ToolbarNavigationHandler

class NavHeaderActionHandler(
    private val owner: ToolbarNavigationHandler,
    private val context: BaseVerticalActivity,
    private val displayBottomSheetAction: () -> Unit,
) : NavHeaderView.ActionListener {

    override fun onAction(type: NavHeaderView.ActionType) {
        // The navigator is read from the owner on every action rather than being stored.
        val featureNavigator = owner.featureNavigator
        when (type) {
            NavHeaderView.ActionType.Back -> owner.navController.navigateBack()
            // Login, join-now and balance clicks are tracked before navigating, so the event is
            // recorded even if navigation leaves this screen.
            NavHeaderView.ActionType.LogIn -> {
                owner.trackClick(EventName.CLICK_LOGIN, Label.LOGIN)
                featureNavigator.navigateToFeature(context, NavigationDestination.LoginDestination())
            }

            NavHeaderView.ActionType.JoinNow -> {
                owner.trackClick(EventName.CLICK_JOIN_NOW, Label.JOIN_NOW)
                featureNavigator.navigateToFeature(context, NavigationDestination.JoinNow)
            }

            NavHeaderView.ActionType.Credits -> {
                owner.trackClick(EventName.CLICK_BALANCE, Label.BALANCE)
                featureNavigator.navigateToFeature(context, NavigationDestination.Balance)
            }

            // Other navigates without tracking.
            NavHeaderView.ActionType.Other -> featureNavigator.navigateToFeature(context, NavigationDestination.Other)

            // The logo tap is tracked but navigates nowhere.
            NavHeaderView.ActionType.BallyLogo -> owner.trackClick(EventName.CLICK_LOGO, Label.LOGO)

            NavHeaderView.ActionType.OpenBottomSheet -> displayBottomSheetAction.invoke()
        }
    }

}
