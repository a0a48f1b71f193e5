package dimens

import androidx.compose.ui.unit.dp

object Sizes {
    val textFieldHeight = 48.dp
}
