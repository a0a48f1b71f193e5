package rewarddimens

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Sizes of the header's reward button, opted in and opted out. */
object BallyRewardButtonDimens {
    val OptInMinWidth = 64.dp
    val OptInMaxWidth = 120.dp
    val OptOutMinWidth = 48.dp
    val OptOutMaxWidth = 96.dp
    val OptInTextPadding = 4.dp
    val OptOutTextPadding = 4.dp
    val OptInFontSize = 12.sp
    val OptOutFontSize = 12.sp
}
