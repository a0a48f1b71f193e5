package models

/**
 * The member's session as screens read it: who, balances, points, gaming token and suppression.
 */
data class SessionInfo(
    val memberId: String,
    val username: String,
    val balance: Float,
    val bonus: Float,
    val points: Int,
    val thirdPartyGamingToken: String,
    val marketingSuppressed: Boolean,
    val loginId: Int,
)
