/*
 * Builds alert dialogs inside a DialogScope from a title, body text and buttons. Alert,
 * AlertWithBodyText and AlertWithTitle each turn the title into a string, wrap the body in
 * LinkText.DialogBodyText and hand off to AlertBase. AlertBase puts the title, optional subtitle,
 * body and button layout together and passes them to BaseDialogPopup. All three wrappers pass a
 * null subtitle and a null icon, so these alerts show neither.
 */
package com.velnedex.compose.components.dialog.types

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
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
 * Takes both the title and the body as string resource ids. The title is resolved here with
 * stringResource, while the body is created empty and receives only the id through textRes.
 */
@Composable
fun DialogScope.Alert(
	@StringRes titleRes: Int,
	text: String?,
	@StringRes bodyTextRes: Int,
	firstButton: DialogButton?,
	secondButton: DialogButton? = null,
	thirdButton: DialogButton?,
	icon: DialogIconSlot?,
	style: DialogButtonLayoutStyle?
) {
	// Text, third button, icon and style are not forwarded; the default layout is always used
	AlertBase(
		title = stringResource(titleRes),
		subtitle = null,
		bodyText = LinkText.DialogBodyText()
			.also { it.textRes = bodyTextRes },
		firstButton = firstButton,
		secondButton = secondButton,
		thirdButton = null,
		icon = null,
		buttonLayoutStyle = DialogButtonLayoutStyle.PrimarySecondaryUnderlined
	)
}

/**
 * Resolves the title from a resource id but takes the body as a ready string, so DialogBodyText is
 * built directly from that string.
 */
@Composable
fun DialogScope.AlertWithBodyText(
	@StringRes titleRes: Int,
	subtitle: String?,
	bodyText: String,
	firstButton: DialogButton?,
	secondButton: DialogButton?,
	thirdButton: DialogButton?,
	icon: DialogIconSlot?,
	style: DialogButtonLayoutStyle?
) {
	// Only the first button is forwarded; the default layout is always used
	AlertBase(
		title = stringResource(titleRes),
		subtitle = null,
		bodyText = LinkText.DialogBodyText(bodyText),
		firstButton = firstButton,
		secondButton = null,
		thirdButton = null,
		icon = null,
		buttonLayoutStyle = DialogButtonLayoutStyle.PrimarySecondaryUnderlined
	)
}

/**
 * This is the only wrapper whose style parameter reaches AlertBase, and its default is the same
 * layout the other two wrappers always use.
 */
@Composable
fun DialogScope.AlertWithTitle(
	title: String,
	subtitle: String?,
	bodyText: String,
	firstButton: DialogButton?,
	secondButton: DialogButton? = null,
	thirdButton: DialogButton?,
	icon: DialogIconSlot?,
	style: DialogButtonLayoutStyle = DialogButtonLayoutStyle.PrimarySecondaryUnderlined
) {
	// Subtitle, third button and icon are not forwarded to the base alert
	AlertBase(
		title = title,
		subtitle = null,
		bodyText = LinkText.DialogBodyText(bodyText),
		firstButton = firstButton,
		secondButton = secondButton,
		thirdButton = null,
		icon = null,
		buttonLayoutStyle = style
	)
}

/**
 * Shared renderer for Alert, AlertWithBodyText and AlertWithTitle. Null buttons go unchanged to buildButtons together with
 * the layout style.
 */
@Composable
fun DialogScope.AlertBase(
	title: String,
	subtitle: String?,
	bodyText: LinkText.DialogBodyText,
	firstButton: DialogButton?,
	secondButton: DialogButton?,
	thirdButton: DialogButton?,
	icon: DialogIconSlot?,
	buttonLayoutStyle: DialogButtonLayoutStyle
) {
	// A null subtitle produces no subtitle model, while "Saved" would become
	// DialogSubtitleLabel("Saved"); the title and icon always go together into one
	// DialogTitleHolder.
	BaseDialogPopup(
		title = DialogTitle.DialogTitleHolder(title, icon),
		subTitle = subtitle?.let { SubTitle.DialogSubtitleLabel(subtitle) },
		content = bodyText,
		buttons = DialogButtonLayouts.buildButtons(
			firstButton,
			secondButton,
			thirdButton,
			buttonLayoutStyle
		)
	)
}
