package jackpot

/** The jackpot sources whose totals the lobby keeps beside its sections (JackpotsProvider). */
enum class ExtraDataKey {
    ExtraDataKeyA,
    ExtraDataKeyB,
    ExtraDataKeyCurrency,
    ExtraDataKeyD,
    ExtraDataKeyE,
    ExtraDataKeyF,
    ExtraDataKeyG,
}
