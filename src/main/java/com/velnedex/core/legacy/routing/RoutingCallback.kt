package com.velnedex.core.legacy.routing

/**
 * Callback interface for routing events.
 */
interface RoutingCallback {

    /**
     * Explicit call to redirect user to Login page with the ability to return back to current state when successful
     * login occurred
     *
     * @param requestTaskWithMaintainState whether is needed to return to the current state after login
     */
    fun loginRequired(requestTaskWithMaintainState: RoutingTask? = null)

    /**
     * Explicit call to redirect user to Silent Login page with the ability to return back to current state when successful
     * login occurred
     */
    fun silentLoginRequired()

    /**
     * Clears app data - signs user out
     */
    fun clearData()

    /**
     * Closes jackpot win screen
     */
    fun closeJackpotWin()

    /**
     * Shows jackpot win view. Usually this should stop the game and be pushed to top, so when user returns back the game becomes visible.
     */
    fun showJackpotWin()

    /**
     * Displays about page
     */
    fun showAboutPopUp()

    /**
     * Shows manage cookies popup
     */
    fun showManageCookiesPopup()

    /**
     * The null defaults on loginRequired and showHomePage pass to implementations, since Kotlin
     * does not allow an override to declare its own defaults.
     */
    fun doLogout()

    /**
     * Called when /updateAppConfiguration is executed. Should update the app's state
     * based on the provided app configuration
     */
    fun updateAppConfiguration(appConfiguration: String?)

    /**
     * Triggered when a platform variant only route is received but platform variant is not supported
     */
    fun openOnBoardingScreen(platformType: String?)

    /**
     * Displays category page inside the app
     */
    fun showHomePage(category: String? = null)

    /**
     * Load the myVaults Page
     */
    fun showVaults()

    /**
     * Load the Promotions page
     */
    fun showPromotions()

    /**
     * Load the Deposit Successful page
     */
    fun showDepositSuccessful()

    /**
     * It takes no parameters, so the implementation cannot tell which action was refused.
     */
    fun showActionNotAvailableOffline()

    /**
     * Handler for when an operation is unacceptable to complete due to a balance limit being hit
     * @param minValue The minimum funds value based on the configured limit.
     */
    fun showBalanceLimitError(minValue: Double)

    /**
     * Shows the Android App Notifications Settings
     */
    fun openAppNotificationSetting()
}
