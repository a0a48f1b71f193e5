package jackpot

/** A Red Tiger jackpot of a lobby section: its amount and name, filled when the jackpots arrive. */
data class RedTigerJackpot(val amount: String, val name: String, val id: String)

/** A Blueprint jackpot of a lobby section. */
data class BlueprintJackpot(val amount: String, val id: String)

/** A legendary jackpot's icon and amount. */
data class JackpotIcon(val amount: String, val id: String)
