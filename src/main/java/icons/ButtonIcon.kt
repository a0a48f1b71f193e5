package icons

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** Leading icon of a button: drawable and optional content description. */
data class ButtonIcon(
    @DrawableRes val leadingIcon: Int,
    @StringRes val leadingIconDesc: Int? = null,
)
