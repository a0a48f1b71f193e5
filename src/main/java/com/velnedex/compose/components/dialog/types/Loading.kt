/*
 * Shows a loading panel with a logo and a caption inside a dialog scope. The resource overload
 * resolves its string and delegates to the String overload, which draws a full-width rounded
 * surface around the body content.
 */
package com.velnedex.compose.components.dialog.types

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velnedex.compose.theme.Paddings
import dialogscope.DialogScope

@Composable
fun DialogScope.Loading(
    @StringRes logoRes: Int,
    logoUrl: String,
) {
    Loading(
        text = stringResource(logoRes),
        logoUrl = logoUrl,
    )
}

@Composable
fun DialogScope.Loading(
    text: String,
    logoUrl: String,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Paddings.SmallPadding),
        color = MaterialTheme.colors.surface,
        elevation = Paddings.NoPadding,
    ) {
        // The value returned by LoadingBodyContent is invoked at once with (), so the body is
        // emitted inside this Surface.
        LoadingBodyContent(
            logo = logoUrl,
            text = text,
        )()
    }
}
