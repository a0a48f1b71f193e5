/*
 * Shared dp sizes; the two field heights are set separately.
 */
package dimens

import androidx.compose.ui.unit.dp

object Dimensions {
    val cornerRadius = 8.dp
    val fieldHeight = 48.dp
    val textFieldHeight = 48.dp
}
