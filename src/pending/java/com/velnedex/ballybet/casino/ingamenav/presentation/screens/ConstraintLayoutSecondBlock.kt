/*
 * Passes its argument and the stored measurer to H_2.a, the same call as
 * ConstraintLayoutFirstBlock.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import A0.n_2
import V0.H_2
import androidx.constraintlayout.compose.b_2

class ConstraintLayoutSecondBlock(private val measurer: b_2) : Function1<n_2, Unit> {
    override fun invoke(semantics: n_2) {
        H_2.a(semantics, measurer)
    }
}
