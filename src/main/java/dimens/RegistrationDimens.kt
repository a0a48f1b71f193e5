/*
 * Fixed dp spacings for the registration form, kept as top-level values and grouped in objects.
 */
package dimens

import androidx.compose.ui.unit.dp

/** The registration form's spacings. */
val FieldVerticalPadding = 8.dp
/**
 * Same 8.dp under a lowercase name; the JvmName keeps its Java getter from clashing with the
 * capitalised value's getter.
 */
@get:JvmName("fieldVerticalPaddingValue")
val fieldVerticalPadding = FieldVerticalPadding
val OfferCodeVerticalPadding = 12.dp
val ProgressIndicatorSize = 20.dp

object RegistrationDimens {
    val FieldVerticalPadding = dimens.FieldVerticalPadding
    val componentVerticalPadding = 12.dp
}

object RegistrationPaddings {
    val NoPadding = 0.dp
}
