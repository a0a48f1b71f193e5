package com.velnedex.core.microapps.paymenthistory

/**
 * Enum class used to route different actions sent from the Payment History Micro-App to the
 * app's Navigation Graph.
 */
enum class PaymentHistoryActions {
    /**
     * The only action this micro-app sends to the navigation graph.
     */
    OPEN_PAYMENT_HISTORY_PAGE
}
