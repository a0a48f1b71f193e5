/*
 * Holds the theme's shared corner radius, 8.dp.
 */
package com.velnedex.compose.theme

import androidx.compose.ui.unit.dp

object Dimens {
    val cornerRadius = 8.dp
}
