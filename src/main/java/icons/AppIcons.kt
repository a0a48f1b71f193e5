package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's own icons as the casino pages draw them (Material's set). */
object AppIcons {
    fun info(): ImageVector = Icons.Filled.Info
}
