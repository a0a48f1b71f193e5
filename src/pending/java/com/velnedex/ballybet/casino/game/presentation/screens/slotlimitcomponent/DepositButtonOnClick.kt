/*
 * Click handler that asks the given GameViewModel to show the deposit view by calling
 * showDeposit(true).
 */
package com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent

import com.velnedex.ballybet.casino.game.presentation.viewmodel.GameViewModel

internal class DepositButtonOnClick(private val viewModel: GameViewModel): Function0<Unit> {
    override fun invoke() = viewModel.showDeposit(true)
}
