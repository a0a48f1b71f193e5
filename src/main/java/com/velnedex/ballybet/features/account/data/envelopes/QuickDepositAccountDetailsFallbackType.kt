package com.velnedex.ballybet.features.account.data.envelopes

/**
 * Where a deposit goes when quick deposit is unavailable, as the account-details error names it.
 */
enum class QuickDepositAccountDetailsFallbackType(val value: String) {
    OXA("OXA"),
    PAYMENTS_LOBBY("PAYMENTS_LOBBY"),
    VENTURE_CLIENT("VENTURE_CLIENT"),
}
