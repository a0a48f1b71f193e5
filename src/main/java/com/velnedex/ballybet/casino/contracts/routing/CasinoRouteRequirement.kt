package com.velnedex.ballybet.casino.contracts.routing

/** What a casino route needs before it opens; the router maps each to its own requirement. */
enum class CasinoRouteRequirement {
    AGE_VERIFICATION,
    GEO_COMPLY,
    GEO_VERIFICATION,
    LOGGED_IN,
    MARKETING_SUPPRESSION,
    VAULT_IS_FEATURE_ENABLED
}
