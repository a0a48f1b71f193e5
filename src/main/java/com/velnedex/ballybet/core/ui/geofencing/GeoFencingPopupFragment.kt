/*
 * Shows a popup whose texts live in the fragment's arguments and are read back through data each
 * time the alert is composed. The dialog can't be cancelled by back or outside taps, so its single
 * button is the way out.
 */
package com.velnedex.ballybet.core.ui.geofencing

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.dialog.button.DialogButton
import com.velnedex.ballybet.R
import com.velnedex.compose.components.dialog.types.AlertDialog
import com.velnedex.compose.components.dialog.types.DefaultBase
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import com.velnedex.compose.theme.BallyTheme
import dialogmodel.DialogIconSlot
import dialogmodel.LinkText
import popup.GeoFencingPopupData

/**
 * The geolocation screens' popup: [data]'s title, icon, message and one button, which closes it
 * and then runs [onDismiss].
 */
class GeoFencingPopupFragment() : DialogFragment() {

    // The texts travel in the arguments, so a popup the system re-creates keeps them; the callback
    // cannot, so a re-created popup's button only closes it.
    constructor(data: GeoFencingPopupData, onDismiss: (() -> Unit)?) : this() {
        arguments = bundleOf("title" to data.title, "iconUrl" to data.iconUrl, "message" to data.message, "buttonLabel" to data.buttonLabel)
        this.onDismiss = onDismiss
    }

    val data get() = requireArguments().run {
        // The title must be in the arguments, or the !! throws; icon, message and label may be
        // absent. requireArguments throws when the fragment has no arguments.
        GeoFencingPopupData(getString("title")!!, getString("iconUrl"), getString("message"), getString("buttonLabel"))
    }
    private var onDismiss: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // dialog is null when the fragment is not shown as a dialog, and then these window
        // settings are skipped; the transparent background leaves only the composed alert visible.
        dialog?.run {
            isCancelable = false
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
        }
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle, so it goes when the
            // fragment's view does.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BallyTheme {
                    // With no button label the button shows the ok string upper-cased; with no
                    // icon URL no icon is drawn. The callback runs after dismiss is asked for.
                    AlertDialog.DefaultBase(
                        title = data.title,
                        bodyText = LinkText.DialogBodyText(data.message),
                        primaryButton = DialogButton(data.buttonLabel ?: stringResource(R.string.CORE_ok).uppercase(), action = {
                            dismiss()
                            onDismiss?.invoke()
                        }),
                        icon = data.iconUrl?.let { DialogIconSlot.HorizontalLogo(it) },
                        buttonLayoutStyle = DialogButtonLayoutStyle.PrimarySecondaryUnderlined,
                    )
                }
            }
        }
    }
}
