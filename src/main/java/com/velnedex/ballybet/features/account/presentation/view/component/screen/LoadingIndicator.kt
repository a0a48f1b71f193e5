/*
 * Fills all the space it is given and centers a circular progress spinner in it, sized by
 * Dimens.LoadingIndicatorSize.
 */
package com.velnedex.ballybet.features.account.presentation.view.component.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import dimens.Dimens

@Composable
fun LoadingIndicator() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Only the spinner is sized; the Box takes the whole parent, so it is centered there.
        CircularProgressIndicator(
            modifier = Modifier.size(Dimens.LoadingIndicatorSize)
        )
    }
}
