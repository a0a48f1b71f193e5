package dimens

import androidx.compose.ui.unit.dp

object Sizes {
    val textFieldHeight = 48.dp

    // game info: its close button
    val CloseButtonSize = 32.dp
}
