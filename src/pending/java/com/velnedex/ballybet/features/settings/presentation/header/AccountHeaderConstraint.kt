/*
 * Wraps the stored b_2 state as a function of n_2 that forwards both to H_2.a.
 */
package com.velnedex.ballybet.features.settings.presentation.header

import A0.n_2
import V0.H_2
import androidx.constraintlayout.compose.b_2

class AccountHeaderConstraint(
    val state: b_2
) : (n_2) -> Unit {
    override fun invoke(scope: n_2) {
        H_2.a(scope, state)
    }
}
