/*
 * Holds one composable lambda that draws a filled close icon, sized by PagerDimens.IconSize and
 * tinted with the theme's iconTint.
 */
package com.velnedex.compose.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velnedex.compose.R
import com.velnedex.compose.theme.ballyColors

@JvmField
val lambda1: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = stringResource(id = R.string.icons),
        modifier = Modifier.size(PagerDimens.IconSize),
        tint = ballyColors().iconTint
    )
}
