/*
 * Composable content that lays out a header row inside a ConstraintLayoutScope: a back icon, a
 * title from titleResId and an edit icon, chained horizontally. Each call writes recomposeState,
 * resets the scope, rebuilds the refs and constraints, and then compares the scope's
 * helpersHashCode with its value from before the reset. When the hash differs, onDispose is
 * scheduled as a SideEffect that runs after the composition. Both icons stay clickable when their
 * callbacks are null; the click then does nothing and the icon is drawn untinted.
 */
package com.velnedex.ballybet.features.settings.presentation.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.velnedex.ballybet.R
import com.velnedex.compose.theme.Paddings

class AccountHeaderContent(
    val recomposeState: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onDispose: () -> Unit,
    val changed: Int,
    val onClick: (() -> Unit)?,
    val tint: Color,
    val titleResId: Int,
    val onIconClick: (() -> Unit)?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        recomposeState.value = Unit
        // Captured before the reset, so the comparison after the DSL block can tell whether this
        // composition built different helpers from the previous one.
        val previousHelpersHashCode = scope.helpersHashCode
        // Clear the references of the previous composition.
        scope.reset()
        with(scope) {
            // One reference each for the back icon, the title and the edit icon; each constrainAs
            // below links one of them, and the chain at the end spaces them.
            val (refBack, refTitle, refEdit) = createRefs()
            // With a null onClick the click lambda does nothing, and the Color.Unspecified tint
            // leaves the painter's own colors.
            Icon(
                painter = painterResource(id = R.drawable.ic_return_back), contentDescription = stringResource(
                    id = R.string.back_button_content_descr
                ), modifier = Modifier
                    .constrainAs(refBack) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        // The icon's end links to the title's start and the title links back, so
                        // neighbours reference each other as the horizontal chain expects.
                        end.linkTo(refTitle.start)
                    }
                    .clickable(onClick = { onClick?.invoke() }),
                tint = if (onClick != null) tint else Color.Unspecified
            )

            Text(
                text = stringResource(id = titleResId), modifier = Modifier
                    .constrainAs(refTitle) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(refBack.end)
                        end.linkTo(refEdit.start)
                    }
                    .padding(Paddings.MediumPadding), color = tint,
                style = MaterialTheme.typography.body1
            )

            Icon(painter = painterResource(R.drawable.ic_right_arrow), contentDescription = stringResource(
                id = R.string.button_action_edit
            ), modifier = Modifier
                .constrainAs(refEdit) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                    start.linkTo(refTitle.end)
                }
                .clickable(onClick = { onIconClick?.invoke() }),
                tint = if (onIconClick != null) tint else Color.Unspecified)

            // SpreadInside pins the back icon to the parent's start and the edit icon to its end,
            // spreading the leftover width between the three.
            createHorizontalChain(refBack, refTitle, refEdit, chainStyle = ChainStyle.SpreadInside)
        }

        // Helpers changed during this composition, so the layout has to be measured again.
        if (scope.helpersHashCode != previousHelpersHashCode) {
            // Nothing is scheduled when the hash is unchanged; onDispose runs only after a
            // composition that altered the helpers.
            SideEffect(onDispose)
        }
    }
}
