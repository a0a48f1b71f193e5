package colors

import androidx.compose.ui.graphics.Color

object ColorTokens {
    val PopupBackground = Color(0xFFFFFFFF)
}
