package jackpot

/**
 * A game's jackpot as the jackpot sources give it: its amount in [currency] (less the [fee] the
 * provider shows), when a timed one drops ([expiry], yyyy-MM-dd HH:mm:ss UTC) and the time left
 * ([expiryText]); [provider] is the source it came from.
 */
data class Jackpot(
    val id: String = "",
    val name: String = "",
    val amount: Double = 0.0,
    val type: String? = null,
    val level: String? = null,
    val description: String = "",
    val gameName: String = "",
    val provider: ExtraDataKey = ExtraDataKey.ExtraDataKeyA,
    val fee: Double = 0.0,
    val currency: String = "",
    val expiry: String = "",
    val expiryText: String = "",
) {
    val extraData: ExtraDataKey get() = provider
    val timed: Boolean get() = provider.jackpotType == com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType.TIMED
    val currencyIso: String get() = currency
    val rawAmount: Double get() = amount
}

/** A change of one game's jackpot; [meta] is null when the game's jackpot is dropped. */
data class JackpotData(val gameName: String, val meta: Jackpot?)
