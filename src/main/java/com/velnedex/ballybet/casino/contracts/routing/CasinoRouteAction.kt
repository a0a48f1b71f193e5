/*
 * Bundles four optional route callbacks, each defaulting to a no-op lambda rather than null, with
 * hand-written toString, equality and hashing.
 */
package com.velnedex.ballybet.casino.contracts.routing

class CasinoRouteAction(
    val success: (() -> Unit)? = {},
    val failure: ((CasinoRouteRequirement) -> Unit)? = {},
    val inProgress: (() -> Unit)? = {},
    val default: (() -> Unit)? = {}
) {
    override fun toString() = "CasinoRouteAction(success=$success, failure=$failure, inProgress=$inProgress, default=$default)"

    // Lambdas do not override equals, so two actions are equal only when they hold the same
    // function objects or the same nulls.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CasinoRouteAction) return false
        if (success != other.success) return false
        if (failure != other.failure) return false
        if (inProgress != other.inProgress) return false
        if (default != other.default) return false
        return true
    }

    override fun hashCode(): Int {
        // A null callback contributes 0, and each further field multiplies the running value by
        // 31.
        var result = success?.hashCode() ?: 0
        result = 31 * result + (failure?.hashCode() ?: 0)
        result = 31 * result + (inProgress?.hashCode() ?: 0)
        result = 31 * result + (default?.hashCode() ?: 0)
        return result
    }
}
