/*
 * Draws a filled Material button with rounded corners whose content is either a spinner or the
 * shared icon-and-text content. The enabled colours come from the caller and the disabled colours
 * from the theme, so enabled = false overrides backgroundColor and contentColor. While loading,
 * the label is replaced by a spinner. Loading alone does not disable the button; only enabled
 * does.
 */
package com.velnedex.compose.components.buttons.defaults

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velnedex.compose.components.buttons.defaults.shared.SharedButtonComponent
import com.velnedex.compose.theme.ballyColors
import dimens.Size

/**
 * The filled main action button; same parameters as SecondaryButton, without a border.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    icon: Int? = null,
    text: String,
    textStyle: TextStyle = MaterialTheme.typography.button,
    enabled: Boolean = true,
    cornerRadius: Dp = 8.dp,
    loading: Boolean = false,
    leadingIcon: ImageVector? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    backgroundColor: Color = ballyColors().primaryButtonBackground,
    contentColor: Color = ballyColors().primaryButtonContent,
    iconEnabled: Boolean = true,
    onClick: () -> Unit,
) {
    // cornerRadius defaults to 8.dp, and contentPadding defaults to Material's standard button
    // padding.
    Button(
        modifier = modifier,
        enabled = enabled,
        contentPadding = contentPadding,
        onClick = onClick,
        shape = RoundedCornerShape(cornerRadius),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledBackgroundColor = ballyColors().disabledButtonBackground,
            disabledContentColor = ballyColors().disabledButtonContent,
        ),
    ) {
        // The spinner takes the content colour so it matches the label it replaces, at size
        // Size.ProgressIndicator.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(Size.ProgressIndicator),
                color = contentColor,
            )
        } else {
            // icon, leadingIcon and iconEnabled are handed on unchanged, and SharedButtonComponent
            // decides how they are drawn.
            SharedButtonComponent(
                icon = icon,
                text = text,
                iconEnabled = iconEnabled,
                leadingIcon = leadingIcon,
                textStyle = textStyle
            )
        }
    }
}
