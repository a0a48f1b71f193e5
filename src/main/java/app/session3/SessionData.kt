/*
 * One snapshot of a member session: identifiers, balance and bonus as Double, token and flags.
 */
package app.session3

data class SessionData(
    val memberId: String,
    val balance: Double,
    val bonus: Double,
    val thirdPartyGamingToken: String,
    val isMarketingSuppressed: Boolean,
    val username: String,
    val loginId:Int
)
