/*
 * Builds text styles by copying a base style with a new font size, plus shared corner and card
 * sizes.
 */
package styles

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import design.BallyTextStyles

/** The registration form's text styles, cards and corners. */
fun textStyle(typography: BallyTextStyles, size: Int): TextStyle = typography.body.copy(fontSize = size.sp)

val BallyTextStyles.bodyStyle: TextStyle get() = body

/**
 * Copies body with only the size changed, so 14 gives body at 14 sp with its other attributes
 * kept.
 */
fun BallyTextStyles.bodyStyle(size: Int): TextStyle = body.copy(fontSize = size.sp)

fun Typography.bodyStyle(size: Int): TextStyle = body1.copy(fontSize = size.sp)

fun Typography.buttonStyle(size: Int): TextStyle = button.copy(fontSize = size.sp, fontWeight = FontWeight.Bold)

fun descriptionStyle(typography: BallyTextStyles): TextStyle = typography.body.copy(fontSize = 12.sp)

/**
 * Without this name it would clash on the JVM with the top-level descriptionStyle that takes the
 * same typography.
 */
@JvmName("descriptionStyleOf")
fun BallyTextStyles.descriptionStyle(): TextStyle = descriptionStyle(this)

val CornerRadius = 8.dp
/**
 * This is not the same value as cardElevation (2.dp) in Elevations.kt, so pick the name by its
 * case.
 */
val CardElevation = 4.dp
