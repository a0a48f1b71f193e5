/*
 * Material typography extensions for body text, underlined buttons and dialog links.
 */
package textstyles

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

val Typography.bodyText: TextStyle
    get() = body1

/**
 * The button style with an underline added and its other attributes kept.
 */
val Typography.underlinedButtonText: TextStyle
    get() = button.copy(textDecoration = TextDecoration.Underline)

/**
 * body1 made semibold and underlined.
 */
val Typography.dialogLink: TextStyle
    get() = body1.copy(fontWeight = FontWeight.SemiBold, textDecoration = TextDecoration.Underline)

// The manage-cookies rows' text
fun Typography.appTextStyle(): TextStyle = body1
