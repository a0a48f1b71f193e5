package jackpot

import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType

/**
 * The jackpot sources whose totals the lobby keeps beside its sections (JackpotsProvider), each
 * with the kind of jackpot it gives (no file names a timed source, so each gives regular ones).
 */
enum class ExtraDataKey(val jackpotType: JackpotType = JackpotType.REGULAR) {
    ExtraDataKeyA,
    ExtraDataKeyB,
    ExtraDataKeyCurrency,
    ExtraDataKeyD,
    ExtraDataKeyE,
    ExtraDataKeyF,
    ExtraDataKeyG,
}
