package com.velnedex.core.microapps.paymentslobby

/**
 * Enum class used to route different actions sent from Payment Lobby webpages to the
 * Payment Lobby Micro-App.
 *
 * SHOW_SWITCH_PAYMENT_METHOD: Used to indicate that Payment Lobby should navigate to the
 * Update Existing Method section of the app.
 * SHOW_CREATE_PAYMENT_METHOD: Used to indicate that Payment Lobby should navigate to the
 * Create New Method section of the app.
 * SHOW_HELP_SUPPORT: Used to indicate that Payment Lobby should navigate to the Customer Support
 * section of the app.
 * SHOW_DEPOSIT_PAGE: Used to indicate that Payment Lobby should navigate to the Add Deposit section
 * of the app.
 * SUCCESSFUL_DEPOSIT: Used to indicate that the deposit was successful.
 * SHOW_DEPOSIT_LIMIT: Used to indicate that Payment Lobby should navigate to the Deposit Limits
 * section of the app.
 * SUCCESSFUL_WITHDRAW: Used to indicate that the User's withdrawal was created successfully.
 * SHOW_RESPONSIBLE_GAMING: Used to indicate that Payment Lobby should navigate to the Responsible
 * Gaming section of the app.
 * AUTHORISATION_FAILED: Used to indicate that the current User's authorisation has been lost see
 * OnboardingActions for more details.
 */
enum class PaymentLobbyCallbackActions {
    /**
     * Declaration order differs from the doc list; ordinals follow this order, not the doc's.
     */
    SHOW_SWITCH_PAYMENT_METHOD,
    SHOW_CREATE_PAYMENT_METHOD,
    SHOW_HELP_SUPPORT,
    SHOW_DEPOSIT_PAGE,
    /**
     * Spelled with an S, as in OnboardingActions, but with a Z in PaymentHistoryCallbackActions.
     */
    AUTHORISATION_FAILED,
    SUCCESSFUL_DEPOSIT,
    /**
     * Same role as PAYMENT_HISTORY_APP_INITIALISED, under a different name.
     */
    PAYMENTS_LOBBY_INITIALISED,
    SHOW_DEPOSIT_LIMIT,
    SHOW_WITHDRAW,
    SUCCESSFUL_WITHDRAW,
    SHOW_RESPONSIBLE_GAMING,
    SEND_EMAIL,
    SHOW_STAYING_IN_CONTROL,
    SHOW_VIP_PREFERRED_TERMS_OF_SERVICE,
    SHOW_CONTACT_US,
    SHOW_UPDATE_BANK,
    SHOW_OXA,
    SHOW_SUPPORT_CHAT
}
