/*
 * Draws the captured icon as a composable function object, giving it the cancel string as its
 * accessibility description.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.R
import app.style.c_2

private class CloseBackIconContent(
    private val icon: c_2
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            icon,
            modifier = Modifier.size(20.dp),
            contentDescription = stringResource(R.string.common_action_cancel)
        )
    }
}
