package buttons

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One tile of the boxed icon button grid: its title, icon and what a tap does. */
data class BoxedIconButtonData(
    @StringRes val title: Int,
    @StringRes val contentDescription: Int,
    @DrawableRes val drawableImage: Int,
    val onItemClick: () -> Unit,
)
