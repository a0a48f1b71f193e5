/*
 * Picks the registration form's text styles from the design typography, sizing the body and
 * subtitle text.
 */
package textstyles

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import design.BallyTextStyles

/** The registration form's titles and texts. */
val textFont: FontFamily = FontFamily.Default

fun title(typography: BallyTextStyles): TextStyle = typography.title

fun subTitle(typography: BallyTextStyles, size: Int): TextStyle = typography.subtitle.copy(fontSize = size.sp)

/**
 * Body text fixed at 12 sp, so secondaryTextStyle(typography, 12) gives the same style.
 */
fun secondaryText(typography: BallyTextStyles): TextStyle = typography.body.copy(fontSize = 12.sp)

fun secondaryTextStyle(typography: BallyTextStyles, size: Int): TextStyle = typography.body.copy(fontSize = size.sp)

/**
 * Extension form of title().
 */
fun BallyTextStyles.titleStyle(): TextStyle = title
