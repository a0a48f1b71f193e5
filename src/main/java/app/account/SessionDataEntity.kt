/*
 * Immutable snapshot of a logged-in session: identity, balances, points, gaming token and flags.
 */
package app.account

data class SessionDataEntity(
    val memberId: String,
    val username: String,
    val balance: Float,
    val bonus: Float,
    val points: Int,
    val thirdPartyGamingToken: String,
    val isMarketingSuppressed: Boolean,
    val loginId: Int,
)
