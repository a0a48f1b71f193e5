/*
 * Draws a full-width selectable button with its text uppercased and centred, and a row of category
 * icons laid over the bottom of the same area. The selected flag swaps the background and content
 * colours between the theme primary and the accent colour. Each string in verticalsSupported is
 * looked up in StateSupportCategoriesIcons by comparing its uppercased form with the enum constant
 * names. Each matched icon is drawn through CategoryIcon.
 */
package com.velnedex.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velnedex.compose.R
import com.velnedex.compose.models.StateSupportCategoriesIcons
import com.velnedex.compose.theme.LocalBallyColors
import com.velnedex.compose.theme.Paddings

/**
 * Kept as a plain float and turned into dp where the border is built.
 */
private val borderWidth = 2.0f

@Composable
fun ButtonStateSelector(
    text: String,
    selected: Boolean,
    verticalsSupported: List<String>,
    onClick: () -> Unit
) {
    // Unselected is the exact inverse of selected, so the two states always contrast with each
    // other.
    val buttonColors =
        if (selected) ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.primary,
            contentColor = LocalBallyColors.current.accent
        )
        else ButtonDefaults.buttonColors(
            backgroundColor = LocalBallyColors.current.accent,
            contentColor = MaterialTheme.colors.primary
        )

    // The border is primary in both states, so the outline stays visible on the accent background
    // of an unselected button.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Paddings.MediumPadding),
        colors = buttonColors,
        border = BorderStroke(borderWidth.dp, MaterialTheme.colors.primary),
    ) {
        // A Box lets the centred text and the icon row overlap instead of stacking.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                modifier = Modifier.fillMaxWidth().wrapContentHeight()
                    .padding(vertical = Paddings.MediumPadding).align(Alignment.Center),
                style = MaterialTheme.typography.h4,
                text = text.uppercase(),
                textAlign = TextAlign.Center
            )
            Row(
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomEnd),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center,
            ) {
                // Keeps the last found icon when a vertical has no matching category
                var icon = 0
                // Every entry yields exactly one slot, an icon or a spacer, so the row has as many
                // slots as the list has entries.
                verticalsSupported.forEach {
                    // Scans all enum values for each entry; for example "casino" would match a
                    // constant named CASINO.
                    val matchingCategory =
                        StateSupportCategoriesIcons.values()
                            .firstOrNull { category -> category.name == it.uppercase() }
                    if (matchingCategory != null) {
                        icon = matchingCategory.iconRes
                    }

                    // Zero means no entry has matched yet. For example, ["x", "casino", "y"] gives
                    // a spacer for "x", the matched icon for "casino", and the same icon again for
                    // "y".
                    if (icon != 0)
                        CategoryIcon(icon)
                    else Spacer(Modifier.width(Paddings.XLargePadding))
                }
            }
        }
    }
}

/**
 * Every icon gets the same content description, whatever category it shows.
 */
@Composable
private fun CategoryIcon(icon: Int) {
    Icon(
        modifier = Modifier.wrapContentSize(),
        painter = painterResource(id = icon),
        contentDescription = stringResource(id = R.string.kyc_verification)
    )
}
