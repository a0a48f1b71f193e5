/*
 * Draws a full-screen error page with three groups: an exit button at the top end, a centered
 * gradient circle with an error icon and the title and message under it, and a full-width action
 * button at the bottom. All three are siblings in one Box, so they overlap, and each one positions
 * itself in the same padded area. That area shrinks when the keyboard opens. The caller supplies
 * the texts, the button color and both callbacks, and no state is held here.
 */
package com.velnedex.compose.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnedex.compose.R
import com.velnedex.compose.components.buttons.defaults.ExitButtonComponent
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.ballyTypography
import styles.buttonTextStyle
import styles.headlineTextStyle

/**
 * The title is shown uppercased and the message as given. buttonColor only colors the bottom
 * button.
 */
@Composable
fun FullScreenErrorContent(
    title: String,
    message: String,
    buttonText: String,
    buttonColor: Color,
    onDismiss: () -> Unit,
    onRetry: () -> Unit
) {
    // The exit button calls onDismiss; only the bottom button calls onRetry. FullScreenErrorComponent
    // hosts this in its dialog.
    run {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = ballyColors.palette.background
        ) {
            // imePadding comes before the fixed padding. When the soft keyboard is open, the area
            // is first shortened by the keyboard height and then inset by MediumPadding on every
            // side.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding()
                    .padding(Paddings.MediumPadding)
            ) {
                // Full width with TopEnd alignment puts the exit button in the top right corner in
                // left-to-right layouts and in the top left in right-to-left ones.
                Box(
                    contentAlignment = Alignment.TopEnd,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    ExitButtonComponent(buttonSize = 24, onExitClick = onDismiss)
                }
                // This column fills the whole padded area and centers its content. The icon and
                // texts therefore stay centered no matter where the exit and bottom buttons sit.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Padding is applied before clip and background, so the circle's diameter is
                    // 150.dp minus twice LargePadding. For example, a 16.dp padding would leave a
                    // 118.dp circle.
                    Column(
                        modifier = Modifier
                            .size(150.dp)
                            .padding(Paddings.LargePadding)
                            .clip(CircleShape)
                            .background(
                                Brush.verticalGradient(
                                    listOf(ballyColors.errorGradientStart, ballyColors.errorGradientEnd)
                                )
                            ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The icon is tinted with the screen background color, so it reads as a
                        // cutout against the gradient.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_error_icon),
                            contentDescription = stringResource(id = R.string.content_description_error),
                            modifier = Modifier
                                .size(56.dp),
                            tint = ballyColors.palette.background
                        )
                    }
                    // uppercase() uses the invariant locale. The explicit fontSize and color take
                    // precedence over the values in headlineTextStyle.
                    Text(
                        text = title.uppercase(),
                        color = ballyColors.palette.titleText,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center,
                        style = headlineTextStyle(ballyTypography),
                    )

                    Text(
                        text = message,
                        modifier = Modifier.padding(top = Paddings.LargePadding),
                        color = ballyColors.palette.bodyText,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                }
                // fillMaxHeight with Bottom arrangement pins the button to the bottom of the
                // padded area. defaultMinSize keeps it at least 44.dp tall.
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    PrimaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 44.dp),
                        text = buttonText,
                        textStyle = buttonTextStyle(ballyTypography),
                        backgroundColor = buttonColor,
                        onClick = onRetry
                    )
                }
            }
        }
    }
}
