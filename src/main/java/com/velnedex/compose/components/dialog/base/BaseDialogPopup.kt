/*
 * Builds the body of a dialog as a rounded, elevated Surface whose optional sections stack in a
 * fixed order: logo, title, subtitle, divider, text and buttons. BaseDialogPopup decides which
 * sections appear and where padding applies, then hands each model to its wrapper composable for
 * drawing. DialogLogo places a logo below a 20dp gap. Corner radius, elevation, padding and
 * divider spacing all come from Paddings.
 */
package com.velnedex.compose.components.dialog.base

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import dialogmodel.DialogIconSlot
import dialogmodel.SubTitle
import dialogmodel.LinkText
import dialogmodel.DialogTitle
import app.dialog.button.DialogButtonModel
import com.velnedex.compose.components.dialog.components.button.DialogButtonsColumnWrapper
import com.velnedex.compose.components.dialog.components.content.DialogTextWrapper
import com.velnedex.compose.components.dialog.components.image.LogoImageWrapper
import com.velnedex.compose.components.dialog.components.subtitle.DialogSubTitleWrapper
import com.velnedex.compose.components.dialog.components.title.DialogTitleWrapper
import com.velnedex.compose.theme.Paddings

/**
 * Null arguments skip their section; with cancelable false, back presses are swallowed. The title and logo sit outside the padded inner Column, so
 * they get no side padding.
 */
@Composable
fun BaseDialogPopup(
    title: DialogTitle?,
    subTitle: SubTitle?,
    content: LinkText?,
    buttons: List<DialogButtonModel>?,
    showDivider : Boolean = false,
    cancelable: Boolean = true,
) {
    // A popup that can't be cancelled keeps the back press from closing its host.
    BackHandler(enabled = !cancelable) {}
    // The Surface supplies the background colour and shape for every section, because the inner
    // Column is transparent and the outer one paints nothing.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Paddings.dialogCornerRadius),
        color = MaterialTheme.colors.surface,
        elevation = Paddings.dialogElevation,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            title?.let {

                // Only the title variants that carry a logo show it above the title.
                if (it is DialogTitle.Logo || it is DialogTitle.LogoWithTitle)
                    // A logo variant whose logo is null still passes this check; DialogLogo then
                    // draws nothing, not even its spacer.
                    DialogLogo(it.logo)

                DialogTitleWrapper(it)
            }
            // Padding covers start, end and bottom only. The subtitle therefore starts right under
            // the title with no top gap, and the last section ends one dialogPadding above the
            // card edge.
            Column(
                modifier = Modifier
                    .background(Color.Transparent)
                    .fillMaxWidth()
                    .padding(start = Paddings.dialogPadding, end = Paddings.dialogPadding, bottom = Paddings.dialogPadding),
            ) {
                subTitle?.let {
                    DialogSubTitleWrapper(
                        subTitle = it,
                    )
                }

                // The divider is drawn even when subTitle or content is null, with equal
                // dividerSpacing gaps above and below its 0.75dp line.
                if (showDivider) {

                    Spacer(Modifier.height(Paddings.dividerSpacing))
                    Divider(Modifier.height(0.75.dp))
                    Spacer(Modifier.height(Paddings.dividerSpacing))

                }

                content?.let {
                    DialogTextWrapper(it)
                }
                // An empty list is not null, so it still reaches DialogButtonsColumnWrapper.
                buttons?.let {
                    DialogButtonsColumnWrapper(
                        buttons = it,
                    )
                }
            }
        }
    }
}


@Composable
fun DialogLogo(logo: DialogIconSlot?) {
    logo?.let {
        Spacer(Modifier.height(20.dp))
        LogoImageWrapper(it)
    }
}
