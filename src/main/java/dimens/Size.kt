/*
 * Holds one fixed 24.dp size for a progress indicator.
 */
package dimens

import androidx.compose.ui.unit.dp

object Size {
    val ProgressIndicator = 24.dp
}
