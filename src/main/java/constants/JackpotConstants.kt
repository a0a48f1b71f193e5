package constants

/** The lobby's built-in jackpot ids and names. */
object JackpotConstants {
    /** The legendary jackpot's tiers, as its icons are named. */
    val legendaryJackpotIds: List<String> = listOf("LEGENDARY", "GRAND", "MAJOR", "MINI")

    /** Red Tiger jackpot names by id; none is known here, so a section's names come out empty. */
    val jackpotNamesById: Map<String, String> = emptyMap()
}
