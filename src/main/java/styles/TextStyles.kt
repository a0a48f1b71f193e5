package styles

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import design.BallyTextStyles

/** The body style at [size] sp, medium weight: button and popup labels. */
fun BallyTextStyles.labelStyle(size: Int): TextStyle =
    body.copy(fontSize = size.sp, fontWeight = FontWeight.Medium)

/** Title of the image-background popup. */
fun Typography.popupTitleStyle(): TextStyle = h5.copy(fontWeight = FontWeight.Bold)

/** Headline of the full-screen error. */
fun headlineTextStyle(typography: BallyTextStyles): TextStyle = typography.title

/** Label of the full-screen error's button. */
fun buttonTextStyle(typography: BallyTextStyles): TextStyle = typography.button
