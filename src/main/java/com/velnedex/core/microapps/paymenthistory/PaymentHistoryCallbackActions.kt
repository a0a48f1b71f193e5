package com.velnedex.core.microapps.paymenthistory

/**
 * Enum class used to route different actions sent from Payment History webpages to the
 * Payment History Micro-App.
 *
 * SHOW_HELP_SUPPORT: Used to indicate that Payment History should navigate to the Customer Support
 * section of the app.
 * SHOW_RESPONSIBLE_GAMING: Used to indicate that Payment History should navigate to the Responsible
 * Gaming section of the app.
 * AUTHORIZATION_FAILED: Used to indicate that the current User's authorisation has been lost see
 * OnboardingActions for more details.
 * PAYMENT_HISTORY_APP_INITIALISED: Used to indicate that the Micro-App has already been
 * initialised.
 */
enum class PaymentHistoryCallbackActions {
    PAYMENT_HISTORY_APP_INITIALISED,
    SHOW_HELP_SUPPORT,
    SHOW_RESPONSIBLE_GAMING,
    /**
     * Spelled with a Z here but with an S in OnboardingActions and PaymentLobbyCallbackActions, so
     * constant names differ across the enums.
     */
    AUTHORIZATION_FAILED,
    SHOW_TRANSACTION_HISTORY
}
