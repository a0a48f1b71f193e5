/*
 * Implements ComposableFactory by handing dialog and content creation to sdk.composables. Content
 * receives sdk.settings.current(), read again each time createContent runs.
 */
package app.sdk.compose

import android.content.Context
import androidx.compose.runtime.Composable
import dialogs.DialogConfig
import sdk.SharedSdk

class SdkComposableFactory(private val sdk: SharedSdk) : ComposableFactory {

    @Composable
    override fun createDialog(
        context: Context,
        dialogConfig: DialogConfig?,
        closeClicked: () -> Unit
    ) = sdk.composables.dialog(context, dialogConfig, closeClicked)

    @Composable
    override fun createContent(context: Context) = sdk.composables.content(context, sdk.settings.current())
}
