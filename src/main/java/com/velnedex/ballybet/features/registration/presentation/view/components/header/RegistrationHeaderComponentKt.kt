/*
 * Lays out the registration screen's top bar as one row: a leading control, a spacer, a progress
 * stepper that takes the remaining width, and an exit button. The leading control is picked from
 * the navigation state: a login button on the untouched first page, otherwise a back chevron.
 * Every click is passed to caller-supplied callbacks, and no state is kept here.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components.header

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.R
import com.velnedex.compose.components.buttons.defaults.ExitButtonComponent
import com.velnedex.compose.components.buttons.defaults.SecondaryButton
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.ballyTypography
import app.form.fields.RegistrationSection
import app.session.navigation.SectionNavigationState
import styles.textStyle
import androidx.compose.ui.graphics.Color

/**
 * Draws a chevron icon that calls onBackClick when tapped. Because clickable comes after padding
 * and size, only the 16dp icon is tappable, not the vertical padding around it.
 */
@Composable
fun BackButton(onBackClick: () -> Unit) {
    Icon(
        painter = painterResource(id = R.drawable.ic_chevron_left_24),
        contentDescription = "",
        modifier = Modifier
            .padding(vertical = Paddings.MediumPadding)
            .size(16.dp)
            .clickable { onBackClick() }
    )
}

@Composable
fun RegistrationHeader(
    modifier: Modifier,
    navigationState: SectionNavigationState,
    sections: Map<String, RegistrationSection>,
    onLoginClick: () -> Unit,
    onBackClick: () -> Unit,
    onExitClick: () -> Unit,
    localisedDictionary: Map<String, String>
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // animateContentSize animates the width change when the wider login button and the small
        // chevron swap places.
        Box(
            modifier = Modifier.animateContentSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // On the very first step nothing can be gone back to, so offer login instead
            if (navigationState.pageIndex == 0 &&
                navigationState.completedCount == 0
            ) {
                // The label comes from the dictionary's "registration.login" entry and falls back
                // to the signin string resource when that key is absent. Zero content padding lets
                // the text alone set the button's width.
                SecondaryButton(
                    text = localisedDictionary.getOrElse("registration.login") { stringResource(id = R.string.signin) },
                    textStyle = textStyle(ballyTypography(), 11),
                    backgroundColor = Color.Transparent,
                    contentColor = ballyColors().secondaryButtonContent,
                    borderColor = ballyColors().secondaryButtonBorder,
                    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
                    onClick = onLoginClick
                )
            } else {
                BackButton(onBackClick)
            }
        }
        Spacer(modifier = Modifier.size(Paddings.LargePadding))

        // weight(1f) gives the stepper all the width the other children leave.
        RegistrationProgressStepper(
            modifier = Modifier.weight(1f),
            navigationState = navigationState,
            sections = sections
        )
        // Because the stepper ahead of it is weighted, this button stays pinned at the row's end.
        ExitButtonComponent(24, onExitClick = onExitClick)
    }
}
