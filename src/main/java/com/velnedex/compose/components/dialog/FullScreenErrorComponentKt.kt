/*
 * Shows FullScreenErrorContent inside a Compose Dialog whose width is not limited to the platform
 * default, so the content can size itself.
 */
package com.velnedex.compose.components.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun FullScreenErrorComponent(
    title: String,
    message: String,
    buttonTitle: String,
    buttonColor: Color,
    onButtonClick: () -> Unit,
    onExitClick: () -> Unit
) {
    // A dismiss request, such as a back press or an outside tap under the default
    // DialogProperties, goes to onExitClick, as does the content's onDismiss. The button click is
    // passed on as onRetry.
    Dialog(
        content = { FullScreenErrorContent(
            onDismiss = onExitClick,
            title = title,
            message = message,
            buttonText = buttonTitle,
            buttonColor = buttonColor,
            onRetry = onButtonClick
        ) },
        onDismissRequest = { onExitClick() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    )
}
