/*
 * Shows a dialog whose body is any composable content, passing it to BaseDialogPopup wrapped in
 * LinkText.DialogComposableBody.
 */
package com.velnedex.compose.components.dialog.types

import androidx.compose.runtime.Composable
import com.velnedex.compose.components.dialog.base.BaseDialogPopup
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import app.dialog.button.DialogButton
import app.dialog.button.DialogButtonLayouts
import dialogmodel.DialogIconSlot
import dialogmodel.DialogTitle
import dialogmodel.LinkText
import dialogmodel.SubTitle
import dialogscope.DialogScope

/**
 * Unlike the alerts, this uses a DialogTitleSlot title and a DialogSubtitleText subtitle and fixes
 * the buttons to SecondaryPrimaryUnderlined. It is the only caller here that passes cancelable
 * through to BaseDialogPopup.
 */
@Composable
fun DialogScope.Custom(
	title: String,
	subtitle: String?,
	firstButton: DialogButton?,
	secondButton: DialogButton?,
	thirdButton: DialogButton?,
	icon: DialogIconSlot?,
	cancelable: Boolean,
	body: @Composable () -> Unit
) {
	// The third button is not forwarded
	BaseDialogPopup(
		title = DialogTitle.DialogTitleSlot(title, icon),
		subTitle = subtitle?.let { SubTitle.DialogSubtitleText(subtitle) },
		content = LinkText.DialogComposableBody(body),
		buttons = DialogButtonLayouts.buildButtons(
			firstButton,
			secondButton,
			null,
			DialogButtonLayoutStyle.SecondaryPrimaryUnderlined
		),
		cancelable = cancelable
	)
}
