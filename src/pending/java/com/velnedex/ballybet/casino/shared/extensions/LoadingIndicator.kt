/*
 * Shows a Material circular progress spinner, sized by Dimens.progressIndicatorSize, inside a
 * full-width column whose arrangement and alignment come from the referenced values.
 */
package com.velnedex.ballybet.casino.shared.extensions

import Z.c_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.Dimens

@Composable
fun LoadingIndicator() {
    // fillMaxWidth lets the horizontal alignment place the spinner across the whole width rather
    // than only within its own width.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.e,
        horizontalAlignment = c_2.a_2.n,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(Dimens.progressIndicatorSize),
        )
    }
}
