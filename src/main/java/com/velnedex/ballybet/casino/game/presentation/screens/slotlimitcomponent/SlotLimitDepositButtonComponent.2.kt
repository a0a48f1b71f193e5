/*
 * Draws the deposit button in the same primary button colour and passes every tap to the view
 * model as onDepositClick(false). The view model, not this composable, decides what a deposit tap
 * does.
 */
package com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.casino.game.presentation.viewmodel.GameViewModel
import com.velnedex.compose.theme.ballyColors

@Composable
fun DepositButton(viewModelInputs: GameViewModel, modifier: Modifier) {
    Button(
        onClick = { viewModelInputs.onDepositClick(false) },
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(backgroundColor = ballyColors().primaryButtonBackground),
    ) {
        Text(text = stringResource(id = com.velnedex.ballybet.R.string.btn_deposit))
    }
}
