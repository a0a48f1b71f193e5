package dimens

import androidx.compose.ui.unit.dp

/** Sizes the header's login and join buttons share. */
object HeaderButtonDimens {
    val horizontalPadding = 12.dp
    val buttonWidth = 96.dp
}
