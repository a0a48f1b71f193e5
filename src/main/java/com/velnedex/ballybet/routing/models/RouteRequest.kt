package com.velnedex.ballybet.routing.models

/** The callbacks one routing request reports through; onStart runs first on every outcome. */
data class RouteRequest(
    val onSuccess: (() -> Unit)? = null,
    val onRequirementFailed: ((RouteRequirement) -> Unit)? = null,
    val onStart: (() -> Unit)? = null,
    val onNotFound: (() -> Unit)? = null,
)
