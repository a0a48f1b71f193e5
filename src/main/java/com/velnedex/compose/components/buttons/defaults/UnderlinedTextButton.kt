package com.velnedex.compose.components.buttons.defaults

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velnedex.compose.components.buttons.defaults.shared.ButtonContent
import com.velnedex.compose.theme.ballyColors
import icons.ButtonIcon

/**
 * Composable function for displaying an underlined text button with an optional leading icon.
 *
 * @param modifier The modifier to be applied to the button.
 * @param icon An optional resource ID passed to the button content.
 * @param text The text content of the underlined text button.
 * @param textStyle The text style of the underlined text button.
 * @param enabled If true, then the button will be enabled; if false, not clickable and appear faded.
 * @param cornerRadius The corner radius of the button. Default is 8dp.
 * @param loading Whether the button is in a loading state.
 * @param leadingIcon The optional leading icon of the underlined text button.
 * @param onClick The callback to be invoked when the button is clicked.
 */
@Composable
fun UnderlinedTextButton(
    modifier: Modifier = Modifier,
    icon: Int? = null,
    text: String,
    textStyle: TextStyle,
    enabled: Boolean = true,
    cornerRadius: Dp = 8.dp,
    loading: Boolean = false,
    leadingIcon: ButtonIcon? = null,
    onClick: () -> Unit
) {
    // The button always fills the width, whatever modifier is passed in. A null elevation removes
    // the shadow. The disabled colours are onSurface at 10% and 30% alpha composited over white,
    // so they are opaque and don't change with what lies behind the button.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        elevation = null,
        shape = RoundedCornerShape(cornerRadius),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = ballyColors.underlinedTextButtonBackground,
            contentColor = ballyColors.underlinedTextButtonContent,
            disabledBackgroundColor = MaterialTheme.colors.onSurface
                .copy(alpha = 0.1f).compositeOver(Color.White),
            disabledContentColor = MaterialTheme.colors.onSurface
                .copy(alpha = 0.3f).compositeOver(Color.White),
        ),
    ) {
        // Both the resource id icon and leadingIcon are forwarded, so the content decides how they
        // combine.
        UnderlinedTextButtonContent(loading, icon, text, leadingIcon, textStyle)
    }
}

/**
 * A spinner while loading, else the text after the leading icon ([leadingIcon] before [icon]).
 */
@Composable
fun UnderlinedTextButtonContent(
    loading: Boolean,
    icon: Int?,
    text: String,
    leadingIcon: ButtonIcon?,
    textStyle: TextStyle,
) {
    if (loading) {
        CircularProgressIndicator(color = ballyColors.materialColors.onSecondary)
    } else {
        ButtonContent(
            textRes = null,
            text = text,
            icon = leadingIcon ?: icon?.let { ButtonIcon(it) },
            textStyle = textStyle
        )
    }
}
