/*
 * Lays out the About screen as a column: a full-width divider, then a padded block of two label
 * and value rows. AboutScreen builds the modifier and hands it to AboutText, which applies it only
 * to its own outer column.
 */
package com.velnedex.ballybet.features.settings.presentation.about.views.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.R
import com.velnedex.compose.components.dropDown.devConfigComponent.CustomTextRow
import com.velnedex.compose.theme.Paddings
import model.AboutScreenState

@Composable
fun AboutScreen(state: AboutScreenState) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Divider(modifier = Modifier.fillMaxWidth())
        // The top padding sets the rows apart from the divider above them. The modifier goes
        // first, then the state.
        AboutText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Paddings.large),
            state,
        )
    }
}

@Composable
fun AboutText(
    modifier: Modifier,
    state: AboutScreenState
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Labels are looked up from string resources during composition, while the values come
        // from the state as they are.
        CustomTextRow(stringResource(R.string.app_name), state.title, Arrangement.SpaceEvenly, Alignment.CenterVertically)
        CustomTextRow(stringResource(R.string.version), state.version, Arrangement.SpaceEvenly, Alignment.CenterVertically)
    }
}
