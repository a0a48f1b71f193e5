/*
 * Draws a full-width Material button with an 8dp rounded shape, a 1dp light border and a raised
 * elevation, and hands its content to BoxedIconButtonContent. The text style is the theme's h5
 * with only its font size changed to 14sp. It is built here once and passed down, so the content
 * does not read the theme itself. Colors default to the theme's surface and onSurface but callers
 * can replace them.
 */
package com.velnedex.compose.components.buttons.boxed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnedex.compose.theme.Paddings
import buttons.BoxedIconButtonData

internal val buttonFontSize = 14.sp
internal val cornerRadius = 8.dp
internal val buttonHeight = 28.dp
internal val borderWidth = 1.dp
private val borderColor = Color(0xFFE9E6EB)
private val contentSpacing = 4.dp
internal val IconSize = 24.dp
@Composable
internal fun BoxedIconButton(
	modifier: Modifier,
	button: BoxedIconButtonData,
	colors: ButtonColors = ButtonDefaults.buttonColors(
		backgroundColor = MaterialTheme.colors.surface,
		contentColor = MaterialTheme.colors.onSurface
	),
	onClick: () -> Unit
) {
	val spanStyle = MaterialTheme.typography.h5.copy(
		fontSize = buttonFontSize
	)
	// The caller's modifier comes first, so its own size rules still apply before fillMaxWidth and
	// the vertical padding are added. The padding adds space above and below the button.
	Button(
		onClick = onClick,
		modifier = modifier.fillMaxWidth().padding(vertical = Paddings.MediumPadding),
		elevation = ButtonDefaults.elevation(defaultElevation = contentSpacing),
		shape = RoundedCornerShape(cornerRadius),
		border = BorderStroke(borderWidth, borderColor),
		colors = colors
	) {
		BoxedIconButtonContent(button, spanStyle)
	}
}
