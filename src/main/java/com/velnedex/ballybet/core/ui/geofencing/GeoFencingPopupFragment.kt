package com.velnedex.ballybet.core.ui.geofencing

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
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
class GeoFencingPopupFragment(
    val data: GeoFencingPopupData,
    private val onDismiss: (() -> Unit)?,
) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.run {
            isCancelable = false
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
        }
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BallyTheme {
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
