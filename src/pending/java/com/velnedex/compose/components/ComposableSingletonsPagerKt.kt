package com.velnedex.compose.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velnedex.compose.R
import com.velnedex.compose.theme.LocalBallyTypography

@JvmField
val lambda1: @Composable () -> Unit = {
    Icon(
        imageVector = N.c_2.a(),
        contentDescription = stringResource(id = R.string.icons),
        modifier = Modifier.size(PagerDimens.IconSize),
        tint = LocalBallyTypography.current.iconTint
    )
}
