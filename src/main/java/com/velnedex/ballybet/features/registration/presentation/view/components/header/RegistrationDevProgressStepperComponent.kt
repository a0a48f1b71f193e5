/*
 * Draws a debug navigator for the registration flow in three rows: a fixed label, one button per
 * section, and one button per page of the current section. Section and page lists come from
 * navigationState and section titles from the sections map. Every tap goes to onNavigation as a
 * section and page pair, and this composable changes no state itself. The highlighted buttons
 * follow navigationState.currentSection and currentPageId.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.form.fields.RegistrationSection
import app.session.navigation.SectionNavigationState
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.theme.ballyColors

@Composable
internal fun RegistrationDevProgressStepper(
    navigationState: SectionNavigationState,
    sections: Map<String, RegistrationSection>,
    onNavigation: (String, String) -> Unit,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The label row has no condition of its own, so the text appears whenever the stepper is
        // composed.
        Text(
            text = "DEV ONLY VISIBILITY:",
        )
    }
    // Section buttons share the width equally through weight(1f), and a section id missing from
    // the sections map shows an empty title. Tapping a section navigates to the page that
    // firstPageOf returns for it.
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        (navigationState.getSectionIds()).forEach { pageId ->
            PrimaryButton(
                modifier = Modifier
                    .weight(1f)
                    .padding(1.dp),
                text = sections[pageId]?.title ?: "",
                textStyle = MaterialTheme.typography.body2,
                backgroundColor = if (navigationState.currentSection.value == pageId) {
                    // Yellow marks the section equal to currentSection, and the other sections use
                    // the theme's primary button color.
                    Color.Yellow
                } else ballyColors().primaryButtonBackground,
                onClick = {
                    val firstPage = navigationState.firstPageOf(pageId)
                    onNavigation(pageId, firstPage)
                }
            )
        }
    }
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Pages are looked up in navigationMap by the current section; if that section has no
        // entry, the safe call skips the loop and the row stays empty.
        navigationState.navigationMap[navigationState.currentSection.value]
            ?.forEach { pageId ->
                PrimaryButton(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 1.dp),
                    text = pageId,
                    textStyle = MaterialTheme.typography.body2,
                    backgroundColor = if (navigationState.currentPageId.value == pageId) {
                        // Page buttons show the raw page id, and tapping one keeps the current
                        // section and changes only the page.
                        Color.Yellow
                    } else ballyColors().primaryButtonBackground,
                    onClick = {
                        onNavigation(navigationState.currentSection.value, pageId)
                    }
                )
            }
    }
}
