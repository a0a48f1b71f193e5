/*
 * Renders a developer screen where the user picks a website and then one of that website's
 * environments from two dropdowns, and passes the pair to ExternalDevConfigViewModel when the
 * button is pressed. The screen collects the view model's state flow and draws nothing while it is
 * Loading. Once Initialise arrives, both menu lists are rebuilt from its environment list on every
 * recomposition. The selections and the open or closed flags live in remembered local state, and
 * the second menu's contents depend on the first menu's selected index, so changing the website
 * resets the environment index.
 */
package com.velnedex.ballybet.features.devconfig.external

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.velnedex.ballybet.R
import com.velnedex.compose.components.buttons.defaults.CustomButton
import com.velnedex.compose.components.dropDown.devConfigComponent.DropMenu
import com.velnedex.compose.theme.Paddings
import options.FieldOption

/**
 * Outer padding shared by both dropdowns.
 */
val ScreenPadding = 16.dp
@Composable
fun ExternalDevConfigScreen(
    viewModel: ExternalDevConfigViewModel = hiltViewModel(),
) {

    val viewState by viewModel.viewState.collectAsState()
    // Copying the delegated value into a plain local lets the when subject smart-cast to each
    // state subtype, because a delegated property cannot be smart-cast.
    val state = viewState
    when (val viewState = state) {

        is ExternalDevViewState.Loading -> {

        }

        is ExternalDevViewState.Initialise -> {

            val environmentList = viewState.environmentList
            // These survive recomposition: two flags for whether each menu is expanded, and two
            // indices into firstList and secondList.
            val firstIsVisible = remember { mutableStateOf(false) }
            val secondIsVisible = remember { mutableStateOf(false) }
            val firstSelectedIndex = remember { mutableStateOf(0) }
            val secondSelectedIndex = remember { mutableStateOf(0) }

            // Unique website names in first-seen order; for example, environments (A, dev), (A,
            // qa) and (B, dev) give [A, B], and with B selected at index 1 the secondList becomes
            // [dev].
            val firstList : List<String> = environmentList.map { it.websiteName }.distinct()
            // environments belonging to the selected website
            val secondList =
                environmentList.filter { it.websiteName == firstList[firstSelectedIndex.value] }.map { it.name }


            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // Tapping the field toggles the menu. A picked item is mapped back to its position
                // with indexOf, and the environment index is reset to 0 because secondList is
                // rebuilt for the new website and the old index may not exist in it.
                DropMenu(
                    title = stringResource(R.string.website_label),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(ScreenPadding)
                        .clickable { firstIsVisible.value = !firstIsVisible.value },
                    menuItems = firstList.map { FieldOption(it, it) },
                    expanded = firstIsVisible.value,
                    selectedIndex = firstSelectedIndex.value,
                    onDismissMenuView = { firstIsVisible.value = false },
                    onMenuItemClick = { value ->
                        val index = firstList.indexOf(value)
                        firstSelectedIndex.value = index
                        secondSelectedIndex.value = 0
                        firstIsVisible.value = false
                    },
                )

                // Same toggle-and-pick pattern, but only over the environments of the currently
                // selected website.
                DropMenu(
                    title = stringResource(R.string.environment_label),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(ScreenPadding)
                        .clickable { secondIsVisible.value = !secondIsVisible.value },
                    menuItems = secondList.map { FieldOption(it, it) },
                    expanded = secondIsVisible.value,
                    selectedIndex = secondSelectedIndex.value,
                    onDismissMenuView = { secondIsVisible.value = false },
                    onMenuItemClick = { value ->
                        val index = secondList.indexOf(value)
                        secondSelectedIndex.value = index
                        secondIsVisible.value = false
                    },
                )

                CustomButton(text = stringResource(R.string.button_label)) {
                    // The view model receives names rather than indices and finds the matching
                    // environment itself.
                    viewModel.changeWebsiteEnvironment(firstList[firstSelectedIndex.value],
                        secondList[secondSelectedIndex.value])
                }

                Spacer(modifier = Modifier.height(Paddings.MediumPadding))

                Text(modifier = Modifier
                    .fillMaxWidth()
                    .padding(Paddings.LargePadding),
                    text = stringResource(R.string.environment_dev_info))
            }
        }
    }
}
