package jackpot

/** The jackpot groups' totals, by source, as the jackpot repository last fetched them (the lobby reads them). */
class JackpotExtrasProvider {
    val extras: HashMap<ExtraDataKey, ExtraDataValue> = HashMap()
}
