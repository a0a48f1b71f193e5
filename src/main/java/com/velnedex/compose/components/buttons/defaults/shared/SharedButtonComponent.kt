package com.velnedex.compose.components.buttons.defaults.shared

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.takeOrElse
import com.velnedex.compose.theme.Paddings
import icons.ButtonIcon

/**
 * Size of the leading icon in buttons.
 */
val iconSize = 24f

/**
 * Composable function that displays the content of a button, including an
 * optional leading icon and text. It handles text overflow by reducing the font size
 * step by step until the text fits in one line.
 *
 * @param textRes An optional string resource used instead of [text].
 * @param text The main text content of the button.
 * @param icon An optional leading icon for the button.
 * @param textStyle The style to be applied to the button text.
 * @param uppercase If the text should be uppercase.
 */
@Composable
fun ButtonContent(
    @StringRes textRes: Int?,
    text: String,
    icon: ButtonIcon?,
    textStyle: TextStyle,
    uppercase: Boolean = true
) {
    // The text is hidden until a layout fits on one line, so the shrinking sizes along the way are
    // never drawn.
    val shouldDrawText = remember { mutableStateOf(false) }
    // This is remembered without a key, so later changes to textStyle.fontSize are ignored and any
    // reductions already made persist.
    val fontSize = remember { mutableStateOf(textStyle.fontSize) }

    // textRes takes precedence over text whenever it is non-null.
    var buttonText = textRes?.let { stringResource(it) } ?: text

    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        LeadingIcon(icon)
        // Kotlin's uppercase() is locale-invariant, so the result does not depend on the device
        // locale.
        if (uppercase) {
            buttonText = buttonText.uppercase()
        }
        Text(
            text = buttonText,
            maxLines = 1,
            onTextLayout = { textLayoutResult ->
                if (textLayoutResult.multiParagraph.didExceedMaxLines) {
                    // Each overflow shrinks the size by 1% and triggers another layout, so 16sp
                    // becomes 15.84sp, then 15.68sp, until the text fits. Once shouldDrawText is
                    // true it never resets.
                    fontSize.value = fontSize.value.takeOrElse {
                        resolveDefaults(
                            textLayoutResult.layoutInput.style,
                            textLayoutResult.layoutInput.layoutDirection
                        ).fontSize
                    } * 0.99
                } else {
                    shouldDrawText.value = true
                }
            },
            modifier = Modifier
                .padding(
                    horizontal = Paddings.XSmallPadding,
                    vertical = Paddings.SmallPadding
                )
                .drawWithContent {
                    // Skipping the draw still lays out the text, so it keeps its space while
                    // hidden.
                    if (shouldDrawText.value) drawContent()
                },
            fontSize = fontSize.value,
            style = textStyle,
        )
    }
}

/**
 * Composable function that displays a leading icon if provided.
 * @param icon The optional leading icon.
 */
@Composable
fun LeadingIcon(
    icon: ButtonIcon?
) {
    // With a null icon neither the icon nor the spacer is emitted, so the text is not offset.
    icon?.let {
        Icon(
            painter = painterResource(id = icon.leadingIcon),
            contentDescription = it.leadingIconDesc?.let { stringResource(it) },
            modifier = Modifier.size(iconSize.dp)
        )

        // The transparent divider acts as a fixed-width gap between the icon and the text.
        Divider(
            modifier = Modifier.width(Paddings.SmallPadding),
            color = Color.Transparent
        )
    }
}

/**
 * A button's label: the drawable [icon] (when [iconEnabled]) or the vector [leadingIcon] before the
 * text.
 */
@Composable
fun SharedButtonComponent(
    icon: Int? = null,
    text: String,
    iconEnabled: Boolean = true,
    leadingIcon: ImageVector? = null,
    textStyle: TextStyle,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        leadingIcon?.let {
            Icon(it, contentDescription = null, modifier = Modifier.size(iconSize.dp))
            Divider(modifier = Modifier.width(Paddings.SmallPadding), color = Color.Transparent)
        }
        ButtonContent(
            textRes = null,
            text = text,
            icon = icon?.takeIf { iconEnabled }?.let { ButtonIcon(it) },
            textStyle = textStyle
        )
    }
}
