/*
 * Routes a SubTitle to its composable within the caller's column, choosing by variant.
 */
package com.velnedex.compose.components.dialog.components.subtitle

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import dialogmodel.SubTitle

@Composable
fun ColumnScope.DialogSubTitleWrapper(subTitle: SubTitle) {
    // Any subtype other than these two draws nothing.
    when (subTitle) {
        is SubTitle.DialogSubtitleLabel -> SubTitleWithHeader(subTitle.text)
        is SubTitle.DialogSubtitleText -> SmallSubtitle(subTitle.text)
        else -> Unit
    }
}
