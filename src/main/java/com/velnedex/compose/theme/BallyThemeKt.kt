package com.velnedex.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import design.BallyColors
import design.BallyColorsDefaults
import design.BallyTextStyles
import theme.BallyThemeValues

/**
 * Static local, so a new value recomposes the whole provided subtree.
 */
val LocalBallyColors = staticCompositionLocalOf { BallyColorsDefaults.colors }

val LocalBallyTypography = staticCompositionLocalOf { BallyTextStyles.typography }

@Composable
fun BallyTheme(
    colors: BallyColors? = BallyThemeValues.lightColors,
    darkColors: BallyColors? = BallyThemeValues.darkColors,
    typography: Typography? = BallyThemeValues.typography,
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    // Only the chosen set is provided, so the local and MaterialTheme always see the same colors.
    val ball = (if (darkTheme) darkColors else colors) ?: BallyThemeValues.lightColors
    CompositionLocalProvider(LocalBallyColors provides ball) {
        MaterialTheme(
            colors = ball.materialColors,
            typography = typography ?: BallyThemeValues.typography,
            content = content,
        )
    }
}

/**
 * Reads the nearest provided colors, or BallyColorsDefaults.colors outside BallyTheme.
 */
val MaterialTheme.ballycolors: BallyColors
    @Composable
    get() = LocalBallyColors.current

val MaterialTheme.ballytypography: BallyTextStyles
    @Composable
    get() = LocalBallyTypography.current

/** The nearest provided Bally colors. */
@Composable
fun ballyColors(): BallyColors = LocalBallyColors.current

/** The same colors under the name the switch reads them by. */
@Composable
fun themeColors(): BallyColors = LocalBallyColors.current

/** The nearest provided Bally text styles. */
@Composable
fun ballyTypography(): BallyTextStyles = LocalBallyTypography.current

val ballyColors: BallyColors
    @Composable
    get() = LocalBallyColors.current

val ballyTypography: BallyTextStyles
    @Composable
    get() = LocalBallyTypography.current

/** Text scales of the theme; BASE is the one the app's screens read. */
class BallyDimensions(val BASE: BallyTextStyles)

/** The current theme values, read inside a BallyTheme (or its defaults outside one). */
object BallyTheme {
    val colors: BallyColors
        @Composable
        get() = LocalBallyColors.current

    val dimensions: BallyDimensions
        @Composable
        get() = BallyDimensions(LocalBallyTypography.current)
}
