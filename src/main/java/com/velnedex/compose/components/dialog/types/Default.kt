/*
 * Builds a default dialog on DialogScope from a title, an optional subtitle, a body and up to
 * three buttons. The four public overloads differ in two ways: whether the title comes from a
 * string resource or a ready String, and whether the body is a plain String (wrapped in
 * LinkText.DialogBodyText) or a prebuilt LinkText. Each overload funnels into DefaultBase.
 * DefaultBase is the one place that assembles the title slot, subtitle label, body and buttons and
 * hands them to BaseDialogPopup, so changes to the layout belong there.
 */
package com.velnedex.compose.components.dialog.types

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dialog.button.DialogButton
import app.dialog.button.DialogButtonLayouts
import com.velnedex.compose.components.dialog.base.BaseDialogPopup
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import dialogmodel.DialogIconSlot
import dialogmodel.DialogTitle
import dialogmodel.LinkText
import dialogmodel.SubTitle
import dialogscope.DialogScope

/**
 * Resource-title overload for plain text. The string is wrapped in LinkText.DialogBodyText.
 * primaryButton has no default, so callers must pass it, even if only as null.
 */
@Composable
fun DialogScope.DefaultText(
    @StringRes titleRes: Int,
    subtitle: String? = null,
    bodyText: String,
    primaryButton: DialogButton?,
    secondaryButton: DialogButton? = null,
    tertiaryButton: DialogButton? = null,
    icon: DialogIconSlot? = null,
    buttonLayoutStyle: DialogButtonLayoutStyle = DialogButtonLayoutStyle.PrimarySecondaryUnderlined
) {
    // stringResource resolves titleRes during composition, so the title follows the current locale
    // and configuration.
    this.DefaultBase(
        title = stringResource(titleRes),
        // Subtitle and icon are not shown by this overload.
        subtitle = null,
        bodyText = LinkText.DialogBodyText(bodyText),
        primaryButton = primaryButton,
        secondaryButton = secondaryButton,
        tertiaryButton = tertiaryButton,
        icon = null,
        buttonLayoutStyle = buttonLayoutStyle
    )
}

/**
 * Same as the overload above, except that a prebuilt LinkText body is passed through unchanged.
 */
@Composable
fun DialogScope.DefaultSlot(
    @StringRes titleRes: Int,
    subtitle: String? = null,
    bodyText: LinkText,
    primaryButton: DialogButton?,
    secondaryButton: DialogButton? = null,
    tertiaryButton: DialogButton? = null,
    icon: DialogIconSlot? = null,
    buttonLayoutStyle: DialogButtonLayoutStyle = DialogButtonLayoutStyle.PrimarySecondaryUnderlined
) {
    this.DefaultBase(
        title = stringResource(titleRes),
        // Subtitle and icon are not shown by this overload.
        subtitle = null,
        bodyText = bodyText,
        primaryButton = primaryButton,
        secondaryButton = secondaryButton,
        tertiaryButton = tertiaryButton,
        icon = null,
        buttonLayoutStyle = buttonLayoutStyle
    )
}

/**
 * This String-title, plain-text overload differs from the others in two ways: it forwards icon to
 * the title slot, and it lets primaryButton default to null, so callers may omit every button
 * argument.
 */
@Composable
fun DialogScope.DefaultTitledText(
    title: String,
    subtitle: String? = null,
    bodyText: String,
    primaryButton: DialogButton? = null,
    secondaryButton: DialogButton? = null,
    tertiaryButton: DialogButton? = null,
    icon: DialogIconSlot? = null,
    buttonLayoutStyle: DialogButtonLayoutStyle = DialogButtonLayoutStyle.PrimarySecondaryUnderlined
) {
    this.DefaultBase(
        title = title,
        // Subtitle is not shown by this overload.
        subtitle = null,
        bodyText = LinkText.DialogBodyText(bodyText),
        primaryButton = primaryButton,
        secondaryButton = secondaryButton,
        tertiaryButton = tertiaryButton,
        icon = icon,
        buttonLayoutStyle = buttonLayoutStyle
    )
}

/**
 * In this String-title overload with a prebuilt LinkText body, buttonLayoutStyle has no default
 * and primaryButton must be passed, even as null, so every caller picks the layout explicitly.
 */
@Composable
fun DialogScope.DefaultTitledSlot(
    title: String,
    subtitle: String? = null,
    bodyText: LinkText,
    primaryButton: DialogButton?,
    secondaryButton: DialogButton? = null,
    tertiaryButton: DialogButton? = null,
    icon: DialogIconSlot? = null,
    buttonLayoutStyle: DialogButtonLayoutStyle
) {
    this.DefaultBase(
        title = title,
        // Subtitle and icon are not shown by this overload.
        subtitle = null,
        bodyText = bodyText,
        primaryButton = primaryButton,
        secondaryButton = secondaryButton,
        tertiaryButton = tertiaryButton,
        icon = null,
        buttonLayoutStyle = buttonLayoutStyle
    )
}

/**
 * This is the shared renderer, and the only path here that forwards a subtitle. Callers that need
 * one must call it directly.
 */
@Composable
fun DialogScope.DefaultBase(
    title: String,
    subtitle: String? = null,
    bodyText: LinkText,
    primaryButton: DialogButton? = null,
    secondaryButton: DialogButton? = null,
    tertiaryButton: DialogButton? = null,
    icon: DialogIconSlot? = null,
    buttonLayoutStyle: DialogButtonLayoutStyle
) {
    // The icon travels inside DialogTitleSlot together with the text. A null subtitle produces no
    // SubTitle at all rather than an empty label. buildButtons receives all three buttons plus the
    // style, so it alone decides how the ones present are arranged.
    BaseDialogPopup(
        title = DialogTitle.DialogTitleSlot(
            text = title,
            icon = icon
        ),
        subTitle = subtitle?.let { SubTitle.DialogSubtitleLabel(it) },
        content = bodyText,
        buttons = DialogButtonLayouts.buildButtons(
            primaryButton = primaryButton,
            secondaryButton = secondaryButton,
            tertiaryButton = tertiaryButton,
            buttonLayoutStyle = buttonLayoutStyle
        )
    )
}
