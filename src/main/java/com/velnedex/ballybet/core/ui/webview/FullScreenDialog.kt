/*
 * Hosts a supplied WebView in a full-screen dialog with a close button drawn over its top-end
 * corner. A null WebView renders nothing, and the dialog closes only through the dismiss callback.
 */
package com.velnedex.ballybet.core.ui.webview

import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import com.velnedex.compose.components.buttons.defaults.CloseButtonComponent
import com.velnedex.compose.theme.BallyTheme
import com.velnedex.compose.theme.Paddings
import dimens.Sizes

@Composable
fun FullScreenDialog(
    webView: WebView?,
    dismiss: () -> Unit,
) {
    // When webView is null, nothing is composed, so no dialog appears.
    if (webView == null) return

    // onDismissRequest is empty, so a back press or an outside tap does not close the dialog and
    // only the close button calls dismiss. usePlatformDefaultWidth = false lets the content span
    // the full screen width.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        BallyTheme {
            Box(
                modifier = Modifier
                    .fillMaxSize(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // zIndex 1 keeps the button above the WebView, which is added later in the Box and
                // would otherwise cover it.
                CloseButtonComponent(
                    Modifier
                        .zIndex(1f)
                        .align(Alignment.TopEnd)
                        .padding(Paddings.MediumPadding)
                        .size(Sizes.CloseButtonSize),
                    dismiss, MaterialTheme.colors.primary,
                    backgroundColor = Color.Black.copy(alpha = 0.9f),
                )
                // The factory returns the passed instance instead of building a new WebView, so
                // whatever page it has already loaded is shown.
                AndroidView(factory = { webView }, modifier = Modifier.fillMaxSize())
            }
        }
    }
}
