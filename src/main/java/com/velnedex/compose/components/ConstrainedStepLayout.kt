/*
 * Draws a vertical two-step indicator: a filled circle at the top, an outlined circle labelled "2"
 * at the bottom, and a 4dp connector bar between them. The variant picks one color shared by the
 * top marker and the connector, and decides whether the top marker shows "1" or an icon. The
 * connector is constrained to both markers, so its length comes from the height the caller gives
 * the layout.
 */
package com.velnedex.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.velnedex.compose.theme.ballyColors

object ConstrainedStepLayout {
    @Composable
    fun Content(variant: Int, modifier: Modifier) {
        // Variant 0 takes the theme's secondaryVariant; any other value takes the palette outline.
        val color = when (variant) {
            0 -> MaterialTheme.colors.secondaryVariant
            else -> ballyColors().palette.outline
        }

        ConstraintLayout(modifier = modifier) {
            // The connector's constraints refer to first and second, so all three references must
            // be bound through constrainAs.
            val (first, divider, second) = createRefs()

            // A 14dp corner radius is half of the 28dp side, which turns the background into a
            // circle.
            Column(
                modifier = Modifier
                    .background(color = color, shape = RoundedCornerShape(14.dp))
                    .width(28.dp)
                    .height(28.dp)
                    .constrainAs(first) {
                        // The top marker is pinned to the parent's top and the second marker to
                        // its bottom, leaving the space between them for the connector.
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This is the same test as the color choice, so variant 0 gets both the theme
                // color and the "1" label.
                if (variant == 0) {
                    Text(
                        "1",
                        color = ballyColors().stepText,
                        fontWeight = FontWeight.ExtraLight,
                        textAlign = TextAlign.Center
                    )
                } else {
                    Icon(
                        painter = painterResource(2131231123),
                        contentDescription = "",
                        modifier = Modifier.size(16.dp, 12.dp),
                        tint = ballyColors().iconTint
                    )
                }
            }

            // Connector stretched vertically between the two step markers
            Divider(
                modifier = Modifier.constrainAs(divider) {
                    top.linkTo(first.bottom, 10.dp)
                    centerHorizontallyTo(parent)
                    bottom.linkTo(second.top, 10.dp)
                    // The connector stretches between its two 10dp margins. For example, a 120dp
                    // tall layout leaves 120 − 28 − 28 − 10 − 10 = 44dp for it.
                    height = Dimension.fillToConstraints
                },
                color = color,
                thickness = 4.dp
            )

            // The second marker only draws a 2dp stepBorder outline with no fill, so it looks the
            // same for every variant.
            Column(
                modifier = Modifier
                    .border(2.dp, ballyColors().stepBorder, RoundedCornerShape(14.dp))
                    .wrapContentSize()
                    .width(28.dp)
                    .height(28.dp)
                    .constrainAs(second) {
                        bottom.linkTo(parent.bottom)
                        centerHorizontallyTo(parent)
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // No color is passed here, so this label uses the ambient content color and not
                // stepText.
                Text(
                    "2",
                    fontWeight = FontWeight.ExtraLight,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
