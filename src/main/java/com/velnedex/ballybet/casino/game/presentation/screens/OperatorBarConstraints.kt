/*
 * Places the operator bar, always wrapping its height. In landscape it sits at the parent top, to
 * the right of the nav bar. In portrait it sits directly under the nav bar across the full width.
 */
package com.velnedex.ballybet.casino.game.presentation.screens

import android.content.res.Configuration
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility

internal class OperatorBarConstraints(
    private val operatorBarVisible: Boolean,
    private val mode: Int,
    private val inGameNav: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Gone keeps the bar out of the layout, and ConstraintLayout treats it as zero-sized at
        // its anchors for any view still linked to it.
        scope.visibility = if (operatorBarVisible) Visibility.Visible else Visibility.Gone

        // The nav anchor and the scope's own edges are read into locals once, so both branches
        // below can link them directly.
        val navEnd = inGameNav.end
        val start = scope.start
        val top = scope.top
        val end = scope.end
        val parentRef = scope.parent

        if (mode == Configuration.ORIENTATION_LANDSCAPE) {
            start.linkTo(navEnd)
            end.linkTo(parentRef.end)
            top.linkTo(parentRef.top)
            scope.width = Dimension.fillToConstraints
            scope.height = Dimension.wrapContent
        } else {
            top.linkTo(inGameNav.bottom)
            start.linkTo(parentRef.start)
            end.linkTo(parentRef.end)
            scope.width = Dimension.matchParent
            scope.height = Dimension.wrapContent
        }
    }
}
