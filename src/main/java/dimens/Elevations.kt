package dimens

import androidx.compose.ui.unit.dp

object Elevations {
    // switcher/: the shadow under the options card
    val Switcher = 2.dp
}
