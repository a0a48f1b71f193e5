package dimens

import androidx.compose.ui.unit.dp

/** The login screen's loading spinner size. */
object Dimens {
    val LoadingIndicatorSize = 48.dp
    // The registration address form's field spacing
    val fieldVerticalPadding = FieldVerticalPadding
}
