package app.messaging3

import com.google.gson.annotations.SerializedName

/**
 * A payments-lobby micro-app message: its event name and, for tracking, deposit and withdrawal
 * events, the payload's details.
 */
data class EventPayload(
  @SerializedName("event") val type: String?,
  @SerializedName("payload") val depositPayload: DepositPayload?,
) {
  data class DepositPayload(
    val category: String? = null,
    val action: String? = null,
    val label: String? = null,
    val position: String? = null,
    val screen: String? = null,
    val purpose: String? = null,
    val section: String? = null,
    val value: String? = null,
    val component: String? = null,
    val name: String? = null,
    val element: String? = null,
    val extra: String? = null,
    val isFirstDeposit: Boolean? = null,
    val amount: String? = null,
    val withdrawalId: String? = null,
    val email: String? = null,
  )
}
