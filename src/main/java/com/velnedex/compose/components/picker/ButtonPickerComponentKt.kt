/*
 * Draws a row of equal-width tappable boxes, one per option, for picking a single option. The
 * current choice is held in remembered state that is seeded from selectedIndex only on first
 * composition, so later changes to that argument do not move it. A tap stores the box's index in
 * that state and then reports the option's value to onSelection. Each box's border and text style
 * are worked out from that state and the highlighted flag.
 */
package com.velnedex.compose.components.picker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.ballyTypography
import app.options.FieldOption

val defaultOptions = listOf(
    FieldOption("Mr", "Mr", ""),
    FieldOption("Ms", "Ms", "")
)

@Composable
fun ButtonPicker(
    modifier: Modifier,
    options: List<FieldOption>,
    highlighted: Boolean,
    buttonShape: Shape,
    backgroundColor: Color,
    selectedIndex: Int?,
    onSelection: (String) -> Unit
) {
    // The passed modifier and shape are not applied; the row and buttons use fixed ones.
    val selectedIndexState = remember { mutableStateOf(selectedIndex) }
    // One 4 dp rounded shape both clips each box and outlines its border, so the fill and the
    // outline share the same corners.
    val shape = RoundedCornerShape(4.dp)

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(Paddings.MediumPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        options.forEachIndexed { index, option ->
            val borderStroke = when {
                // When highlighted is true it wins over selection, and every box gets the 2 dp
                // highlight border whatever is selected.
                highlighted -> BorderStroke(2.dp, ballyColors().highlightBorderBrush)
                // A null selection, or any other index, gives the 1 dp unselected border. Only the
                // box matching the stored index gets the thick selected border, so with state 1,
                // box 0 is thin and box 1 is thick.
                selectedIndexState.value == null || selectedIndexState.value != index -> {
                    BorderStroke(1.dp, ballyColors().unselectedBorderBrush)
                }
                else -> BorderStroke(2.dp, ballyColors().selectedBorderBrush)
            }

            modifier.let {
                // Each box gets weight 1 and so an equal share of the width left after the spacing
                // gaps. Clipping comes before the background, so the rectangular fill is cut to
                // the rounded corners.
                Modifier
                    .weight(1f)
                    .clip(shape)
                    .background(
                        color = backgroundColor,
                        shape = RectangleShape
                    )
                    .border(
                        width = borderStroke.width,
                        brush = borderStroke.brush,
                        shape = shape
                    )
            }.let { selectableModifier ->
                Box(
                    modifier = selectableModifier
                        .clickable(onClick = {
                            selectedIndexState.value = index
                            onSelection(option.value)
                        }),
                    contentAlignment = Alignment.Center,
                ) {
                    // The box has no fixed size, so the label's vertical padding sets its height.
                    // Only the selected label switches to the size-15 style.
                    Text(
                        text = option.label,
                        style = if (selectedIndexState.value == index) {
                            ballyTypography().withFontSize(15)
                        } else {
                            ballyTypography().textStyle
                        },
                        modifier = Modifier.padding(vertical = Paddings.LargePadding),
                    )
                }
            }
        }
    }
}
