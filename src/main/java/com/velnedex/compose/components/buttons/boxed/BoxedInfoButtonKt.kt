/*
 * Builds rounded, clickable info tiles from BoxedInfoButtonData, whose onClick handles taps and
 * whose title string resource is used both as visible text and as the content description.
 * coinBoxedInfoButton fills a tile with one image on the theme's onSurface color. boxedInfoButton
 * splits a row into two parts. The left part shows the description, an optional start icon and a
 * subtitle. The right part, on an accent background, shows either the active icon or the title in
 * upper case. primaryBoxedInfoButton only supplies the theme's box background and content colors
 * to boxedInfoButton.
 */
package com.velnedex.compose.components.buttons.boxed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import buttonmodels.BoxedInfoButtonData
import java.util.Locale

/**
 * Used as the corner radius of the clipped tile shapes, not as a gap between items.
 */
val spacing = 10.dp

@Composable
fun coinBoxedInfoButton(
	modifier: Modifier,
	boxedInfoButton: BoxedInfoButtonData,
	coinImage: Painter
) {
	// Padding comes before clip, background and clickable, so the margin stays outside the rounded
	// colored area and outside the touch and ripple area.
	Box(
		modifier = modifier
			.fillMaxHeight()
			.padding(Paddings.MediumPadding)
			.clip(RoundedCornerShape(spacing))
			.background(MaterialTheme.colors.onSurface)
			.clickable(onClick = boxedInfoButton.onClick),
		contentAlignment = Alignment.Center
	) {
		Image(painter = coinImage, contentDescription = stringResource(boxedInfoButton.title), modifier = Modifier.fillMaxSize().padding(Paddings.MediumPadding))
	}
}
@Composable
fun boxedInfoButton(
	modifier: Modifier,
	backgroundColor: Color,
	contentColor: Color,
	activeIcon: Painter,
	highlighted: Boolean,
	boxedInfoButton: BoxedInfoButtonData,
	startIcon: Painter?
) {
	// Share of the row's width taken by the info section
	val alpha = when (highlighted) {
		// For a 200dp row, a highlighted tile gives 160dp to the info section and leaves 40dp for
		// the end box. An unhighlighted tile gives 120dp and 80dp.
		true -> 0.8f
		false -> 0.6f
	}
	Row(
		modifier
			.padding(Paddings.MediumPadding)
			.clip(RoundedCornerShape(spacing))
			.clickable(
				onClick = boxedInfoButton.onClick
			),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically
	) {
		Box(
			Modifier
				.fillMaxWidth(alpha)
				.fillMaxHeight()
				.background(backgroundColor),
			contentAlignment = Alignment.Center
		) {
			Column(
				Modifier
					.fillMaxWidth()
					.padding(horizontal = Paddings.LargePadding),
				horizontalAlignment = Alignment.Start
			) {
				// Title
				Row(
					Modifier.fillMaxWidth(),
					horizontalArrangement = Arrangement.spacedBy(Paddings.MediumPadding),
					verticalAlignment = Alignment.CenterVertically
				) {
					// Show start icon if provided
					startIcon?.let {
						Image(startIcon, contentDescription = stringResource(boxedInfoButton.title), modifier = Modifier.fillMaxHeight())
					}
					// A null description shows as empty text, so the title row keeps its place in
					// the layout.
					Text(
						boxedInfoButton.description ?: "",
						color = contentColor,
						style = MaterialTheme.typography.h5
					)
				}

				// Subtitle
				if (boxedInfoButton.isHighlighted) {
					Row(
						Modifier.fillMaxWidth(),
						horizontalArrangement = Arrangement.Center,
						verticalAlignment = Alignment.CenterVertically
					) {
						Text(
							boxedInfoButton.subTitle ?: "",
							color = contentColor,
							letterSpacing = 0.sp,
							overflow = TextOverflow.Ellipsis,
							maxLines = 1,
							style = MaterialTheme.typography.overline
						)
					}
				}
			}
		}

		// The first child takes its share of the width first, so fillMaxWidth here fills only the
		// width that is left over.
		Box(
			Modifier
				.fillMaxWidth()
				.fillMaxHeight()
				.background(ballyColors().boxAccent),
			contentAlignment = Alignment.Center
		) {
			// The icon uses Color.Unspecified as its tint so the painter keeps its own colors. The
			// title is upper-cased with Locale.ROOT so its letters do not change with the device
			// language.
			if (highlighted) {
				Icon(
					painter = activeIcon,
					contentDescription = stringResource(boxedInfoButton.title),
					modifier = Modifier
						.fillMaxWidth()
						.padding(horizontal = Paddings.SmallPadding),
					tint = Color.Unspecified
				)
			} else {
				Text(
					stringResource(boxedInfoButton.title).uppercase(Locale.ROOT),
					Modifier.padding(Paddings.MediumPadding),
					color = Color.Unspecified,
					style = MaterialTheme.typography.h5
				)
			}
		}
	}
}
@Composable
fun primaryBoxedInfoButton(
	modifier: Modifier,
	boxedInfoButton: BoxedInfoButtonData,
	endingIcon: Painter,
	highlighted: Boolean,
	startIcon: Painter? = null
) {
	// Only picks the theme's box colors. All layout and click behavior comes from boxedInfoButton.
	ballyColors().let {
		boxedInfoButton(modifier, it.boxBackground, it.boxContent, endingIcon, highlighted, boxedInfoButton, startIcon)
	}
}
