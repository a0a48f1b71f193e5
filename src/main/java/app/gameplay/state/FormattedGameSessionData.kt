/*
 * Balance, wagers and wins are held as strings; remaining time and spend are doubles.
 */
package app.gameplay.state

data class FormattedGameSessionData(
    val balance: String,
    val totalWagers: String,
    val totalWins: String,
    val timeRemaining: Double,
    val spendRemaining: Double
)
