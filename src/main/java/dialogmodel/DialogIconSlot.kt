/*
 * Says which logo a dialog shows and where it comes from: a url for most kinds, or, for
 * CustomLogo, a drawable resource with optional sizes.
 */
package dialogmodel

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.Dp

/** The logo a dialog shows above its title. */
sealed class DialogIconSlot {
    data class HorizontalLogo(val url: String?) : DialogIconSlot()
    data class VerticalLogo(val url: String?) : DialogIconSlot()
    data class CustomLogo(
        val url: String? = null,
        @DrawableRes val resId: Long? = null,
        val imageSize: Dp? = null,
        val size: Dp? = null,
    ) : DialogIconSlot()
    data class StateSpecifiedLogo(val url: String?) : DialogIconSlot()
}
