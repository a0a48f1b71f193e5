package com.velnedex.ballybet.library.trackingcontract.model

/**
 * Details of a payment-lobby micro-app event. PaymentsLobbyMicroAppEventHandler fills it from the
 * deposit payload and the Firebase tracker sends each field under its event key.
 */
data class PaymentLobbyEventDetails(
    val category: String? = null,
    val action: String? = null,
    val label: String? = null,
    val value: String? = null,
    val units: String? = null,
    val name: String? = null,
    val section: String? = null,
    val position: String? = null,
    val secondaryName: String? = null,
    val gameId: String? = null,
    val orientation: String? = null,
    val hostPerson: String? = null,
    val screen: String? = null,
    val purpose: String? = null,
    val component: String? = null,
    val element: String? = null,
    val extra: String? = null,
)
