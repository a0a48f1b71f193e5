/*
 * Builds the account settings menu in Compose. The outer screen draws a divider above the options
 * column and passes the view model in twice: as the odds format selection handler and as the
 * target for UI effects. Inside the column, an optional odds format radio menu sits above a
 * single-select list that is rebuilt from state flags on each composition. Item clicks come back
 * as strings, are mapped to AccountSettingsEventType and become effects emitted through the view
 * model.
 */
package com.velnedex.ballybet.features.settings.presentation.accountsettings.views.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.settings.presentation.accountsettings.outputs.AccountSettingsEventType
import com.velnedex.ballybet.features.settings.presentation.accountsettings.viewmodel.AccountSettingsViewModel
import settings.state.AccountSettingsEffect
import settings.state.SettingsState.AccountSettingsState
import com.velnedex.compose.components.RadioMenu
import com.velnedex.compose.components.SingleSelectMenu
import menu.MenuData

@Composable
fun AccountSettingsMenuScreen(
    state: AccountSettingsState,
    eventHandler: AccountSettingsViewModel
) {

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Divider()

        // The method reference is bound to this view model instance, so each radio choice goes
        // straight to onOddsFormatSelectionChanged with the string the radio menu reports.
        AccountSettingsOptions(
            state = state,
            onSelected = eventHandler::onOddsFormatSelectionChanged,
            viewModel = eventHandler
        )

    }
}



@Composable
fun AccountSettingsOptions(
    modifier: Modifier = Modifier,
    state: AccountSettingsState,
    onSelected: (String) -> Unit,
    viewModel: AccountSettingsViewModel
) {

    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {

        // When the flag is false the whole radio block is skipped and no odds choice is offered;
        // selected is read again from state.selectedOddsFormat on each recomposition.
        if(state.shouldDisplayOddsFormat) {
            RadioMenu(
                radioMenuData = MenuData.RadioMenuData(
                    radioMenuItemList = listOf(
                        MenuData.RadioMenuItemData(title = R.string.ODDS_AMERICAN, optionType = "american", isChecked = true),
                        MenuData.RadioMenuItemData(title = R.string.ODDS_DECIMAL, optionType = "decimal", isChecked = false)
                    )
                ),
                selected = state.selectedOddsFormat.value,
                callback = onSelected
            )
        }

        // The order is fixed: About first, the cookie item only when its flag is set, and Clear
        // data last, so with the flag off the list has two items.
        val dataList = ArrayList<MenuData.SingleSelectMenuItemData>()
        dataList.add(
            MenuData.SingleSelectMenuItemData(
                title = R.string.menu_about,
                onClickEvent = "about"
            )
        )
        if (state.shouldDisplayCookieConsentMenuItem) {
            dataList.add(
                MenuData.SingleSelectMenuItemData(
                    title = R.string.menu_manage_cookies,
                    onClickEvent = "manageCookies"
                )
            )
        }
        dataList.add(
            MenuData.SingleSelectMenuItemData(
                title = R.string.menu_clear_data,
                onClickEvent = "clearData"
            )
        )

        // A click is routed only if the returned string equals some AccountSettingsEventType
        // value, so renaming an onClickEvent string without its enum value drops that click.
        SingleSelectMenu(
            singleSelectMenuData = MenuData.SingleSelectMenuData(
                singleSelectItemList = dataList.toList(),
            )
        ) {
            // Unrecognised event values fall back to UNKNOWN and emit nothing
            when (AccountSettingsEventType.values().find { type -> type.value == it } ?: AccountSettingsEventType.UNKNOWN) {
                AccountSettingsEventType.ABOUT -> viewModel.emitUiEffect(AccountSettingsEffect.ShowAbout)
                AccountSettingsEventType.MANAGE_COOKIES -> viewModel.emitUiEffect(AccountSettingsEffect.ShowManageCookies)
                AccountSettingsEventType.CLEAR_DATA -> viewModel.emitUiEffect(AccountSettingsEffect.ShowClearData)
                else -> {}
            }
        }
    }
}
