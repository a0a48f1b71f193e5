/*
 * Lays out the account title as the field's label, a remote logo image and the secondary label
 * inside a centred flow row, so the three items wrap onto further lines when the width runs out.
 * Both labels go through the private TitleText helper, so they share colour, start alignment,
 * visible overflow and title typography.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components.accountTitle

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.R
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.ballyTypography
import app.form.fields.FormField
import textstyles.titleStyle

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RegistrationAccountTitleFieldComponent(
    component: FormField.AccountTitleField,
    ventureLogoUrl: String,
    modifier: Modifier
) {
    FlowRow(
        modifier = modifier.padding(all = Paddings.NoPadding),
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.Center
    ) {
        // alignByBaseline lines up the text baselines of the two labels when they share a row; the
        // image carries no baseline modifier.
        TitleText(component.label, Modifier.alignByBaseline())
        // The logo takes a fixed 130 by 85 dp box. A general placeholder drawable, read through
        // the current Android context, is passed as shimmerColor.
        renderImage(
            imageURL = ventureLogoUrl,
            modifier = Modifier.size(width = 130.dp, height = 85.dp),
            shimmerColor = androidx.core.content.ContextCompat.getDrawable(
                LocalContext.current,
                R.drawable.ic_placeholder_image_general
            )
        )
        TitleText(component.secondaryLabel, Modifier.alignByBaseline())
    }
}

@Composable
private fun TitleText(text: String, modifier: Modifier) {
    // Visible overflow lets a long label draw past its bounds instead of being clipped or
    // ellipsised.
    Text(
        modifier = modifier,
        text = text,
        color = ballyColors().palette.titleText,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Visible,
        style = ballyTypography().titleStyle()
    )
}
