/*
 * Draws a horizontal progress stepper for the registration sections. RegistrationProgressStepper
 * takes the section ids in order from the navigation state. For each id it reads the current
 * LoadState and draws a StepperSectionItem. It then ends the row with a short divider and an
 * overlapping-icons component. Each item chooses its look from its state: a numbered circle when
 * not started, a check circle when complete, or a pill with an animated fill when in progress. A
 * short divider follows every item except the one at the last position, and its colour animates
 * toward the progress colour once that item completes.
 */
package com.velnedex.ballybet.features.registration.presentation.view.components.header

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.ballyTypography
import com.velnedex.compose.components.OverlappingIconsComponent
import app.session.navigation.LoadState
import app.session.navigation.SectionNavigationState
import app.form.fields.RegistrationSection
import androidx.compose.ui.unit.Dp
import styles.textStyle

val smallSpacing = 8.dp
/**
 * itemPadding is used as a size, not as padding: it is the minimum diameter of the circles and the
 * fixed height of the in-progress pill.
 */
val itemPadding = 24.dp
val mediumSpacing = 16.dp
val indicatorSize = 26.dp
val defaultSpacing = mediumSpacing

@Composable
internal fun RegistrationProgressStepper(
    modifier: Modifier = Modifier,
    navigationState: SectionNavigationState,
    sections: Map<String, RegistrationSection>,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The order of these ids sets the display order. An id with no page state, or whose state
        // value is null, draws nothing. It still advances index, so step numbers and showDivider
        // follow its position in the full id list.
        val itemOrderArray = navigationState.getSectionIds()
        itemOrderArray.forEachIndexed { index, itemId ->
            navigationState.pageStates[itemId]
                ?.value
                ?.let { state ->
                    StepperSectionItem(
                        section = sections[itemId],
                        state = state,
                        showDivider = index != itemOrderArray.size - 1,
                        index = index
                    )
                }
        }
        // This trailing divider and the end icons are drawn whatever state the sections are in.
        Divider(
            modifier = Modifier.width(smallSpacing),
            color = ballyColors().divider,
        )
        OverlappingIconsComponent(
            starColor = ballyColors().stepperEndSecondary.value,
            giftColor = ballyColors().stepperEndPrimary.value,
        )
    }
}

@Composable
fun AnimatedSectionItem(
    state: LoadState,
    section: RegistrationSection?,
    index: Int
) {
    // NotStarted and Complete are matched by equality with their single instances. InProgress is
    // matched by type, because it carries percentComplete.
    when (state) {
        LoadState.NotStarted.INSTANCE -> {
            NotStartedItem(index = index)
        }

        LoadState.Complete.INSTANCE -> {
            CompletedItem()
        }

        is LoadState.InProgress -> {
            // A null section or null title gives an empty label.
            InProgressItemNew(
                text = section?.title.orEmpty(),
                percentComplete = state.percentComplete
            )
        }
    }
}

@Composable
fun StaticSectionItem() {
    Text(text = "Static")
}

@Composable
fun StepperSectionItem(
    section: RegistrationSection?,
    state: LoadState,
    showDivider: Boolean,
    index: Int,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A section with a non-null iconPath shows the static item and ignores its state. A null
        // section falls through to the animated path.
        if (section?.iconPath != null) {
            StaticSectionItem()
        } else {
            AnimatedSectionItem(
                state = state,
                section = section,
                index = index
            )
        }
        if (showDivider) {
            // Only a Complete item turns the following divider to the progress colour; every other
            // state keeps the plain divider colour.
            val dividerColor = when (state) {
                LoadState.Complete.INSTANCE -> ballyColors().stepperProgress
                is LoadState.InProgress -> ballyColors().divider
                else -> ballyColors().divider
            }
            // When the state changes, the divider colour tweens linearly over 600 ms instead of
            // switching at once.
            val color by animateColorAsState(
                targetValue = dividerColor,
                animationSpec = tween(durationMillis = 600, easing = LinearEasing)
            )
            Divider(
                modifier = Modifier.width(smallSpacing),
                color = color
            )
        }
    }
}

@Composable
fun NotStartedItem(index: Int) {
    // The label is 1-based: index 2 shows "3".
    CircleShape(
        color = ballyColors().stepperNotStarted,
        content = {
            Text(
                text = (index + 1).toString(),
                color = ballyColors().stepperNotStartedText,
                style = textStyle(ballyTypography(), 11)
            )
        }
    )
}

@Composable
fun InProgressItemNew(text: String, percentComplete: Float) {
    val localDensity = LocalDensity.current
    // Measured width of the item; the progress fill animates to a fraction of it.
    var width by remember { mutableStateOf<Dp>(0.dp) }
    Box(
        modifier = Modifier
            .onGloballyPositioned {
                // The width is 0dp until the first layout pass, so the fill starts empty and then
                // animates out once the pill has been measured. The outer Box wraps the padded
                // text, so this width includes that padding.
                width = with(localDensity) { it.size.width.toDp() }
            }
            .shadow(elevation = 2.dp, shape = CircleShape)
            .background(Color.White)
            .heightIn(min = itemPadding, max = itemPadding),
        contentAlignment = Alignment.Center
    ) {
        // The target is the measured width scaled by percentComplete, for example 100dp × 0.4 =
        // 40dp. This assumes percentComplete runs from 0 to 1.
        val animatedWidth by animateDpAsState(targetValue = width * percentComplete)
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(animatedWidth)
                .background(ballyColors().stepperProgress)
                .align(Alignment.TopStart)
        )
        Text(
            modifier = Modifier.padding(
                horizontal = Paddings.LargePadding,
                vertical = Paddings.SmallPadding
            ),
            text = text,
            color = ballyColors().stepperInProgressText,
            style = textStyle(ballyTypography(), 11)
        )

    }
}

@Composable
fun CompletedItem() {
    CircleShape(
        color = ballyColors().stepperCompleted,
        content = {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null
            )
        }
    )
}

/**
 * Calls that pass color and content resolve to this function, while the bare CircleShape used as a
 * value in clip is the Compose shape object. The circle is at least 24dp across and grows to fit
 * its content.
 */
@Composable
fun CircleShape(color: Color, content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .heightIn(min = itemPadding)
            .widthIn(min = itemPadding)
            .background(color),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
