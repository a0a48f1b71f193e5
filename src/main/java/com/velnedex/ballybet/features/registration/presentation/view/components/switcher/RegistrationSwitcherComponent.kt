/*
 * Renders a SwitcherField as a full-width switcher with vertical padding and fixed 16 sp text
 * styles. The title is shown only when the field's selectAllEnabled flag is set. Option changes go
 * straight to trackSwitchEvent with its two string arguments.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components.switcher

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.velnedex.compose.components.switcher.Switcher
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.ballyTypography
import com.velnedex.compose.theme.Paddings
import app.form.fields.FormField.SwitcherField
import textstyles.secondaryTextStyle
import textstyles.textFont

@Composable
internal fun renderSwitcher(
    component: SwitcherField,
    trackSwitchEvent: (String, String) -> Unit
) {
    val modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = Paddings.MediumPadding)
    val selectAllEnabled: Boolean = component.selectAllEnabled

    // Option text uses textFont at 16 sp, while the title uses the secondary style at the same
    // size.
    val textStyle = TextStyle(fontSize = 16.sp, fontFamily = textFont)
    val infoStyle = secondaryTextStyle(ballyTypography(), 16)
    // This function writes nothing back to the field itself. The only reaction to a change here is
    // the trackSwitchEvent callback.
    Switcher(
        modifier = modifier,
        backgroundColor = ballyColors().accent,
        textColor = ballyColors().switchThumb,
        showTitle = selectAllEnabled,
        options = component.options,
        onOptionChanged = trackSwitchEvent,
        style = textStyle,
        titleStyle = infoStyle
    )
}
