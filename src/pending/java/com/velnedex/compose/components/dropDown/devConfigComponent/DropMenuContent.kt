/*
 * Builds a dropdown field from two parts: a constraint layout row holding the label, the selected
 * value and an expand icon, then a menu listing every item. Each pass records scope.b and resets
 * the scope before creating its refs again. Clicks and dismiss requests only reach the caller's
 * lambdas, so the caller must supply the new selectedIndex and expanded values.
 */
package com.velnedex.compose.components.dropDown.devConfigComponent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.velnedex.compose.R.drawable

class DropMenuContent(
    private val expandedState: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onDismiss: ()-> Unit,
    private val label: String,
    private val items: List<String>,
    private val selectedIndex: Int,
    private val expanded: Boolean,
    private val onDismissRequest: ()-> Unit,
    private val onItemSelected: (index: Int)-> Unit
): Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        expandedState.value = Unit
        // Captured before reset, so the check at the end can tell whether building this layout
        // changed the scope.
        val revisionKey = scope.b
        scope.reset()
        with(scope) {
            // Refs are created after the reset, and the three are used, in order, for the label,
            // the selected value and the icon.
            val (textRef0,
                textRef1,
                textRef2) =
                createRefs()

            Text(
                text = label,
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(textRef0)
                    {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        // Label and value link to each other's edges, which forms a horizontal
                        // chain whose widths fill the space beside the icon.
                        end.linkTo(textRef1.start)
                        width = Dimension.fillToConstraints
                    },
                style = MaterialTheme.typography.f
            )

            // selectedIndex must lie in 0 until items.size, otherwise indexing throws, and an
            // empty list always fails here.
            Text(
                text = items[selectedIndex],
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(textRef1)
                    {
                        top.linkTo(textRef0.top)
                        bottom.linkTo(textRef0.bottom)
                        start.linkTo(textRef0.end)
                        end.linkTo(textRef2.start)
                        width = Dimension.fillToConstraints
                    },
            )

            Icon(
                painter = painterResource(id =drawable.baseline_expand_more_40 ),
                contentDescription = null,
                modifier = Modifier
                    .size(spacing,spacing)
                    .constrainAs(textRef2)
                    {
                        // Pinned to the parent's end and centred vertically; its fixed size sets
                        // how much width the two texts share.
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                tint = MaterialTheme.colors.c()
            )
        }

        // Shown only while expanded is true, and this call never changes expanded itself.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { onDismissRequest() },
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colors.a(),
                    shape = RectangleShape
                )
        ) {
            // Each row reports its position: for items A, B, C, tapping B calls onItemSelected(1).
            items.forEachIndexed { index, item ->
                DropdownMenuItem(
                    onClick = { onItemSelected(index) },
                ) {
                    Text(text = item)
                }
            }
        }

        // The helpers changed during this composition, so notify once it is applied.
        if(scope.b != revisionKey){
            // SideEffect runs onDismiss only after the composition is applied, not while it is
            // still being built.
            SideEffect(onDismiss)
        }
    }

}
