/*
 * Lays out a popup card with an optional icon, a title, a message, a primary action button and an
 * exit action. These are stacked and centered in a padded, rounded box on
 * ColorTokens.PopupBackground. All content comes from constructor values captured once, so the
 * object is built with its data and then invoked as a composable with no arguments. The title and
 * message fall back to theme styles when their TextStyle is null. The button labels are delegated
 * to the small label classes, and each is handed the enclosing Button's RowScope.
 */
package com.velnedex.compose.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import colors.ColorTokens
import com.velnedex.compose.theme.Paddings
import styles.popupTitleStyle

internal class PopupWithImageBackgroundContent(

    private val iconRes: Int?,
    private val title: String,
    private val titleStyle: TextStyle?,
    private val titleColor: Color,
    private val message: String,
    private val messageStyle: TextStyle?,
    private val messageColor: Color,
    private val onButtonClick: () -> Unit,
    private val buttonColor: Color,
    private val showExit: Boolean,
    private val onExitClick: () -> Unit,
    private val iconTinted: Boolean,
    private val iconTint: Color,
    private val iconBackground: Color,
    private val buttonText: String,
    private val buttonTextColor: Color,
    private val exitText: String
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The modifier order matters here. The outer padding leaves a margin around the card and
        // clip rounds the corners to 16dp. Because clip comes before background, the rectangular
        // background is cut to the rounded shape.
        Box(
            modifier = Modifier
                .padding(Paddings.LargePadding)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(color = ColorTokens.PopupBackground, shape = RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .padding(Paddings.LargePadding)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // When iconRes is null no icon is drawn, but the spacer below still adds
                // LargePadding above the title.
                iconRes?.let {
                    CustomIcon(
                        iconRes = iconRes,
                        tinted = iconTinted,
                        iconColor = iconTint,
                        iconBackground = iconBackground
                    )
                }

                Spacer(modifier = Modifier.height(Paddings.LargePadding))

                // A null titleStyle falls back to popupTitleStyle on MaterialTheme.typography. The
                // explicit color argument still takes precedence over the style's own color.
                Text(
                    text = title,
                    color = titleColor,
                    textAlign = TextAlign.Center,
                    style = titleStyle ?: MaterialTheme.typography.popupTitleStyle()
                )

                Spacer(modifier = Modifier.height(Paddings.MediumPadding))

                // The message uses the same fallback scheme as the title, with subtitle1 as its
                // default style.
                Text(
                    text = message,
                    color = messageColor,
                    textAlign = TextAlign.Center,
                    style = messageStyle ?: MaterialTheme.typography.subtitle1
                )

                Spacer(modifier = Modifier.height(Paddings.XLargePadding))

                // This is the primary action. Inside content, `this` is the Button's RowScope,
                // which is handed on to the label's invoke.
                Button(
                    onClick = onButtonClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .clip(RoundedCornerShape(10.dp)),
                    colors = ButtonDefaults.buttonColors(backgroundColor = buttonColor),
                    content = { ButtonLabelContent(
                        text = buttonText,
                        textColor = buttonTextColor
                    ).invoke(this) }
                )

                Spacer(modifier = Modifier.height(Paddings.MediumPadding))

                // showExit only picks the style of the exit action. True gives a 36dp TextButton
                // whose label uses buttonColor as its text color. False gives a 48dp filled Button
                // like the primary one. Both branches call onExitClick and show exitText, so an
                // exit action is always present.
                if (showExit) {
                    TextButton(
                        onClick = onExitClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp)
                            .clip(RoundedCornerShape(10.dp)),
                        content = { TextButtonLabelContent(
                            text = exitText,
                            textColor = buttonColor,
                        ).invoke(this) }
                    )
                } else {
                    // This filled variant shares the buttonColor background and the
                    // buttonTextColor label with the primary button, so the two look alike.
                    Button(
                        onClick = onExitClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .clip(RoundedCornerShape(10.dp)),
                        colors = ButtonDefaults.buttonColors(backgroundColor = buttonColor),
                        content = { ButtonLabelContentTwo(
                            text = exitText,
                            textColor = buttonTextColor
                        ).invoke(this) }
                    )
                }
            }
        }
    }
}
