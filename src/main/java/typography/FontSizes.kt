package typography

import androidx.compose.ui.unit.sp

/** Text sizes the app's headers start from. */
object FontSizes {
    // The nav header's title starts here and shrinks until it fits.
    val navHeaderTitle = 20.sp
}
