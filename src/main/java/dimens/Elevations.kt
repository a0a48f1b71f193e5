package dimens

import androidx.compose.ui.unit.dp

object Elevations {
    // switcher/: the shadow under the options card
    val Switcher = 2.dp

    // The settings menus' cards (RadioMenu, SingleSelectMenu)
    val MedElevation = 4.dp
    val cardElevation = styles.cardElevation
}
