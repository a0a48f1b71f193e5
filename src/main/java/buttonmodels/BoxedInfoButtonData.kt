package buttonmodels

import androidx.annotation.StringRes

/**
 * One info box of the SoldaVan header: its title, the value it shows, an optional second line and
 * what a tap does.
 */
data class BoxedInfoButtonData(
    @StringRes val title: Int,
    val description: String? = null,
    val subTitle: String? = null,
    val isHighlighted: Boolean = false,
    val onClick: () -> Unit,
)
