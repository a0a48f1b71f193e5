/*
 * Holds fixed theme defaults.
 */
package theme

import androidx.compose.material.Typography
import design.BallyColors
import design.BallyColorsDefaults

/** Default arguments of BallyTheme. */
object BallyThemeValues {
    /**
     * Light and dark default to the same colour set.
     */
    val lightColors: BallyColors = BallyColorsDefaults.colors
    val darkColors: BallyColors = BallyColorsDefaults.colors
    /**
     * Material's default Typography, built once when the object loads.
     */
    val typography = Typography()
}
