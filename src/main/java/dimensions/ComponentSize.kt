package dimensions

import androidx.compose.ui.unit.dp

/** Fixed sizes of the login screen's parts. */
object ComponentSize {
    val closeButtonSize = 32.dp
    val ventureLogoWidth = 160.dp
    val ventureLogoMaxHeight = 64.dp
}
