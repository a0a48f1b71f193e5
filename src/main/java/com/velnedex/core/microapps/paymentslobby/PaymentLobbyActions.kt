package com.velnedex.core.microapps.paymentslobby

/**
 * Enum class used to route different actions sent from the Payment Lobby Micro-App to the
 * app's Navigation Graph.
 *
 * These are used to navigate to different sections of the Payment Lobby Micro-App.
 */
enum class PaymentLobbyActions {
    /**
     * Each opens a specific page of the Payment Lobby micro-app from the navigation graph.
     */
    OPEN_CREATE_PAY_ACCOUNT_PAGE,
    OPEN_SWITCH_PAYMENT_ACCOUNT,
    OPEN_WITHDRAW_PAGE,
    OPEN_UPDATE_BANK_DETAILS_PAGE
}
