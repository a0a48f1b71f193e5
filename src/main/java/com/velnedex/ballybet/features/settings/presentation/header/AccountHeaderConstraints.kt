/*
 * Places a back icon, a title and an edit icon in one row of the caller's ConstraintLayout. Each
 * is centred vertically on the parent and linked to its neighbours, and a spread-inside chain over
 * the three then sets the horizontal spacing. Each icon forwards taps to its own optional
 * callback. The shared colour tints the title and any icon that has a callback.
 */
package com.velnedex.ballybet.features.settings.presentation.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.velnedex.ballybet.R
import com.velnedex.compose.theme.Paddings

/**
 * The header row: back icon, title and edit icon chained from start to end (the composable that
 * AccountHeaderContent was compiled from). A null callback leaves its icon untinted and inert.
 */
@Composable
fun ConstraintLayoutScope.AccountHeaderConstraints(
    textResId: Int,
    color: Color,
    onClick: (() -> Unit)?,
    onIconClick: (() -> Unit)?
) {
    val (refBack, refTitle, refEdit) = createRefs()
    // The clickable modifier is attached even when onClick is null, so the icon still takes taps
    // and the safe call turns them into nothing; with Color.Unspecified the drawable is drawn in
    // its own colours.
    Icon(
        painter = painterResource(id = R.drawable.ic_return_back),
        contentDescription = stringResource(id = R.string.back_button_content_descr),
        modifier = Modifier
            .constrainAs(refBack) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(refTitle.start)
            }
            .clickable(onClick = { onClick?.invoke() }),
        tint = if (onClick != null) color else Color.Unspecified
    )
    // Padding comes after constrainAs, so it counts in the title's measured size and keeps the
    // text apart from both icons.
    Text(
        text = stringResource(id = textResId),
        modifier = Modifier
            .constrainAs(refTitle) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(refBack.end)
                end.linkTo(refEdit.start)
            }
            .padding(Paddings.MediumPadding),
        color = color,
        style = MaterialTheme.typography.body1
    )
    Icon(
        painter = painterResource(R.drawable.ic_right_arrow),
        contentDescription = stringResource(id = R.string.button_action_edit),
        modifier = Modifier
            .constrainAs(refEdit) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
                start.linkTo(refTitle.end)
            }
            .clickable(onClick = { onIconClick?.invoke() }),
        tint = if (onIconClick != null) color else Color.Unspecified
    )
    // SpreadInside pins the back and edit icons to the parent's edges and splits the remaining
    // width equally between the two gaps around the title.
    createHorizontalChain(refBack, refTitle, refEdit, chainStyle = ChainStyle.SpreadInside)
}
