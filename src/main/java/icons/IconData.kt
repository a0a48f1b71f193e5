package icons

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/** A text field's fixed leading icon; [tint] overrides the text colour. */
data class LeadingIconData(
    @DrawableRes val iconRes: Int,
    @StringRes val contentDescriptionRes: Int? = null,
    val tint: Color? = null,
)

/** A text field's trailing toggle icon (e.g. show/hide password), switching on [isActive]. */
data class TrailingIconData(
    val isActive: MutableState<Boolean>,
    @DrawableRes val activeIconRes: Int,
    @DrawableRes val inactiveIconRes: Int,
    @StringRes val activeContentDescriptionRes: Int,
    @StringRes val inactiveContentDescriptionRes: Int,
    val tint: Color? = null,
)

/** Leading icon of CustomBasicTextFieldV2: drawable, description resource and tint. */
data class LeadingIconHolder(
    @DrawableRes val resId: Int,
    @StringRes val contentDescription: Int? = null,
    val tint: Color? = null,
)

/** Trailing icon of CustomBasicTextFieldV2: drawable, description resource and tint. */
data class TrailingIconHolder(
    @DrawableRes val resId: Int,
    @StringRes val contentDescription: Int? = null,
    val tint: Color? = null,
)
