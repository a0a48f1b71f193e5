package jackpot

/**
 * A Red Tiger jackpot of a lobby section: its amount, its name (the key its ticker follows) and
 * its drop countdown, filled when the jackpots arrive.
 */
data class RedTigerJackpot(val jackpotAmount: String, val jackpotName: String, val id: String, val countdown: String = "")

/** A Blueprint jackpot of a lobby section: its amount and its name (the section's jackpot id). */
data class BlueprintJackpot(val jackpotAmount: String, val jackpotName: String)

/** A legendary jackpot's icon and amount. */
data class JackpotIcon(val amount: String, val id: String)
