/*
 * Shows a two-button alert dialog whose title, message and button labels come from string
 * resources. The primary button asks the view model to clear data with a restart, and the
 * secondary button asks it to dismiss the dialog. The screen holds no state; every outcome goes
 * through inputs.
 */
package com.velnedex.ballybet.features.settings.presentation.cleardatapopup.views.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.settings.presentation.cleardatapopup.viewmodel.ClearDataPopupViewModel
import com.velnedex.compose.components.dialog.types.AlertDialog
import com.velnedex.compose.components.dialog.types.DefaultText
import app.dialog.button.DialogButton

@Composable
internal fun ClearDataPopupScreen(
    inputs: ClearDataPopupViewModel
) {
    // The title is passed as a resource id for the dialog to resolve, while the body and both
    // button titles are resolved here with stringResource.
    AlertDialog.DefaultText(
        titleRes = R.string.clear_data_popup_title,
        bodyText = stringResource(R.string.clear_data_popup_message),
        primaryButton = DialogButton(
            title = stringResource(R.string.clear_data_popup_btn_clear),
            action = {
                inputs.clearDataWithRestart()
            },
        ),
        secondaryButton = DialogButton(
            title = stringResource(R.string.clear_data_popup_btn_cancel),
            action = {
                inputs.dismissDialog()
            },
        ),
    )
}
