package footer

import androidx.compose.ui.unit.dp

object FooterDimens {
    // the top links box: its border and the dividers between its lines
    val borderWidth = 1.dp
}
