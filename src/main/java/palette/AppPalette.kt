package palette

import androidx.compose.ui.graphics.Color

/** The app's fixed colours outside the theme: the dark mask behind the state screens. */
object AppPalette {
    val primaryMaskColor = Color(0xFF0A1430)
}
