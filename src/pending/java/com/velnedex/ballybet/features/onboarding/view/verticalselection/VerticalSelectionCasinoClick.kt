/*
 * A click handler usable as a plain function: each invocation reports the CASINO vertical to the
 * view model's onVerticalSelected.
 */
package com.velnedex.ballybet.features.onboarding.view.verticalselection

import com.velnedex.ballybet.features.onboarding.viewmodel.verticalselection.VerticalSelectionViewModel

class VerticalSelectionCasinoClick(private val model: VerticalSelectionViewModel) : () -> Unit {
    override fun invoke() {
        model.onVerticalSelected("CASINO")
    }
}
