package theme

import typography.BallyTypography
import colors.BallyColors

/**
 *
 * @param [lightColors]: The color palette for light mode.
 * @param [darkColors] The color palette for dark mode.
 * @param [typography] The app's collection of standardized text styles.
 * @param [isDarkTheme] Whether the dark palette is in use.
 */
data class ComponentConfig(
    val lightColors: BallyColors,
    val darkColors: BallyColors,
    val typography: BallyTypography,
    val isDarkTheme: Boolean = false
)
