package gamedata

/**
 * The slot limits a player submits (the slot-limit form's daily and weekly stake and session
 * time), for the customer the session belongs to.
 */
data class SlotLimitData(
    val dailyStakeLimit: String? = null,
    val weeklyStakeLimit: String? = null,
    val sessionTimeLimit: String? = null,
    val customerId: Int? = null
)
