/*
 * Models the UI's login status as a closed pair of cases, each bundling the SoldaVan, reward and
 * header sub-states that belong to it. LoggedIn takes all three as data-class properties, while
 * LoggedOut takes only an inactive SoldaVan state and fixes the header and reward states to their
 * logged-out and empty objects, so it writes equals, hashCode and toString by hand.
 */
package com.velnedex.ballybet.ui.common

import app.ui.state2.LoginState as HeaderState
import rewards.RewardState
import soldavan.SoldaVanState

/**
 * Each subtype narrows the abstract properties to matching sub-state types, so a LoggedIn can only
 * hold an active SoldaVan state and a LoggedOut only an inactive one.
 */
sealed class LoginState {
    abstract val soldaVanState: SoldaVanState
    abstract val rewardState: RewardState
    abstract val headerState: HeaderState

    data class LoggedIn(
        override val soldaVanState: SoldaVanState.Active,
        override val headerState: HeaderState.LoggedIn,
        override val rewardState: RewardState.Loaded
    ) : LoginState()

    class LoggedOut(override val soldaVanState: SoldaVanState.Inactive) : LoginState() {
        override val headerState: HeaderState.LoggedOut = HeaderState.LoggedOut
        override val rewardState: RewardState.Empty = RewardState.Empty

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoggedOut) return false

            if (soldaVanState != other.soldaVanState) return false
            // Both fixed fields are constants, so in practice equality depends only on
            // soldaVanState.
            if (headerState != other.headerState) return false
            if (rewardState != other.rewardState) return false

            return true
        }

        override fun hashCode(): Int {
            var result = soldaVanState.hashCode()
            result = 31 * result + headerState.hashCode()
            result = 31 * result + rewardState.hashCode()
            return result
        }

        override fun toString(): String =
            "LoggedOut(soldaVanState=$soldaVanState, headerState=$headerState, rewardState=$rewardState)"
    }
}
