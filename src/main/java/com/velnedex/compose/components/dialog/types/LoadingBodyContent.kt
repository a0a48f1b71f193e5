/*
 * Shows a loading state inside a dialog body as a centered, full-width column: a horizontal logo
 * on top, a spinner beneath it and a body text line at the bottom. The data class is itself the
 * composable lambda, so an instance can go into any `@Composable () -> Unit` slot, and Compose
 * draws it by calling invoke.
 */
package com.velnedex.compose.components.dialog.types

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velnedex.compose.components.dialog.components.content.DialogTextWrapper
import com.velnedex.compose.components.dialog.components.image.LogoImageWrapper
import com.velnedex.compose.components.LoadingSpinner
import com.velnedex.compose.theme.Paddings
import dialogmodel.DialogIconSlot
import dialogmodel.LinkText

data class LoadingBodyContent(
    val logo: String,
    val text: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Paddings.XLargePadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LogoImageWrapper(DialogIconSlot.HorizontalLogo(logo))
            // The spinner gets only vertical padding, so it keeps a LargePadding gap from the logo
            // above and the text below. The column's XLargePadding still frames all three.
            LoadingSpinner(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = Paddings.LargePadding)
            )
            DialogTextWrapper(LinkText.DialogBodyText(text = text))
        }
    }
}
