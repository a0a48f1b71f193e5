package com.velnedex.ballybet.routing.models

/**
 * What a route needs before it may open. A route rule lists these, and one RouteRequirementChecker
 * checks each.
 */
enum class RouteRequirement {
    LOGGED_IN,
    AGE_VERIFICATION,
    MARKETING_SUPPRESSION,
    GEO_COMPLY,
    GEO_VERIFICATION,
    VAULT_IS_FEATURE_ENABLED,
}
