package com.velnedex.compose.theme

import L.E_2
import L.V_2
import androidx.compose.material.MaterialTheme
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
private val LocalBallyColors = staticCompositionLocalOf { BallyColorsDefaults.colors }

private val LocalBallyTypography = staticCompositionLocalOf { BallyTextStyles.typography }

@Composable
fun BallyTheme(
    colors: BallyColors = BallyThemeValues.lightColors,
    darkColors: BallyColors = BallyThemeValues.darkColors,
    typography: V_2 = BallyThemeValues.typography,
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    // Only the chosen set is provided, so the local and MaterialTheme always see the same colors.
    val ball = if (darkTheme) darkColors else colors
    CompositionLocalProvider(LocalBallyColors provides ball) {
        MaterialTheme(
            colors = ball.materialColors,
            typography = typography,
            content = content,
        )
    }
}

/**
 * Reads the nearest provided colors, or BallyColorsDefaults.colors outside BallyTheme.
 */
val E_2.ballycolors: BallyColors
    @Composable
    get() = LocalBallyColors.current

val E_2.ballytypography: V_2
    @Composable
    get() = LocalBallyTypography.current
