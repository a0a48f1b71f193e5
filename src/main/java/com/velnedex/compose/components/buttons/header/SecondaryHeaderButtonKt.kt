/*
 * Picks one of three header button looks, checking isHighlighted first and then enabled, and
 * passes the shared parameters to the matching builder. The highlighted and default builders each
 * wrap a Material Button with the theme corner radius and pass text.orEmpty() to their content, so
 * a null text is never passed on. Colours are read from LocalBallyColors and MaterialTheme during
 * composition, so the button follows the theme provided above it.
 */
package com.velnedex.compose.components.buttons.header

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velnedex.compose.theme.Dimens
import com.velnedex.compose.theme.LocalBallyColors

@Composable
fun SecondaryHeaderButton(
    modifier: Modifier,
    text: String?,
    textStyle: TextStyle,
    contentPadding: PaddingValues,
    borderWidth: Dp,
    enabled: Boolean,
    isHighlighted: Boolean,
    onClick: () -> Unit,
) {
    // Highlight takes priority: isHighlighted = true with enabled = false still gives the
    // highlighted look, not the disabled one.
    if (isHighlighted) {
        NewSecondaryHeaderButtonComponent(modifier, text, textStyle, contentPadding, borderWidth, onClick)
    } else if (enabled) {
        DefaultSecondaryHeaderButtonComponent(modifier, text, textStyle, contentPadding, borderWidth, onClick)
    } else {
        // The disabled look is built here: the text style is copied with the disabled text colour,
        // and the button colours come from the disabled palette before being passed on.
        ExceptionsHeaderButtonComponent(
            modifier,
            text,
            textStyle.copy(color = LocalBallyColors.current.disabledButtonText),
            contentPadding,
            ButtonDefaults.buttonColors(
                backgroundColor = LocalBallyColors.current.disabledButtonBackground,
                contentColor = LocalBallyColors.current.disabledButtonContent,
            ),
            onClick,
        )
    }
}

/**
 * Outlined variant: a primary-coloured stroke of borderWidth around the secondary background, with
 * the content in the primary colour.
 */
@Composable
fun DefaultSecondaryHeaderButtonComponent(
    modifier: Modifier,
    text: String?,
    textStyle: TextStyle,
    contentPadding: PaddingValues,
    borderWidth: Dp,
    onClick: () -> Unit,
) {
    // borderWidth sets the stroke; the corners use the theme's corner radius.
    Button(
        modifier = modifier,
        onClick = onClick,
        shape = RoundedCornerShape(Dimens.cornerRadius),
        border = BorderStroke(borderWidth, MaterialTheme.colors.primary),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LocalBallyColors.current.secondaryButtonBackground,
            contentColor = MaterialTheme.colors.primary,
        ),
        contentPadding = contentPadding,
    ) {
        DefaultSecondaryHeaderButtonContent(text.orEmpty(), textStyle)
    }
}

@Composable
fun NewSecondaryHeaderButtonComponent(
    modifier: Modifier,
    text: String?,
    textStyle: TextStyle,
    contentPadding: PaddingValues,
    borderWidth: Dp,
    onClick: () -> Unit,
) {
    // Filled variant with border = null, so only its highlighted background and content colours
    // set it apart.
    Button(
        modifier = modifier,
        onClick = onClick,
        shape = RoundedCornerShape(Dimens.cornerRadius),
        border = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LocalBallyColors.current.highlightedButtonBackground,
            contentColor = LocalBallyColors.current.highlightedButtonContent,
        ),
        contentPadding = contentPadding,
    ) {
        NewSecondaryHeaderButtonContent(text.orEmpty(), textStyle)
    }
}
