package com.velnedex.ballybet.features.settings.presentation.cleardatapopup.views.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.settings.presentation.cleardatapopup.viewmodel.ClearDataPopupViewModel
import com.velnedex.compose.components.dialog.types.AlertDialog
import app.dialog.button.DialogButton

@Composable
fun ClearDataPopupScreen(
    inputs: ClearDataPopupViewModel
) {
    // The primary button clears data and restarts; the secondary one only dismisses. The title is
    // passed as a resource id, while every other text is resolved here.
    AlertDialog.DefaultText(
        title = R.string.clear_data_popup_title,
        message = stringResource(R.string.clear_data_popup_message),
        primaryButton = DialogButton(
            text = stringResource(R.string.clear_data_popup_btn_clear),
            onClick = {
                inputs.clearDataWithRestart()
            },
        ),
        secondaryButton = DialogButton(
            text = stringResource(R.string.clear_data_popup_btn_cancel),
            onClick = {
                inputs.dismissDialog()
            },
        ),
    )
}
