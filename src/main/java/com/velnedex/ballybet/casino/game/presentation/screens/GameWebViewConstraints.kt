/*
 * Places the game web view. In landscape it fills the space to the right of the nav bar. In
 * portrait it spans the full parent width below the bars. Its top edge moves to the operator bar's
 * bottom only when nav is enabled and the operator bar is visible. Otherwise the top goes to the
 * parent top in landscape or to the nav bar's bottom in portrait.
 */
package com.velnedex.ballybet.casino.game.presentation.screens

import android.content.res.Configuration
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class GameWebViewConstraints(
    private val mode: Int,
    private val inGameNav: ConstrainedLayoutReference,
    private val navEnabled: Boolean,
    private val operatorBarVisible: Boolean,
    private val operatorBar: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // The web view sits below the operator bar only when both flags are set
        val attachToOperatorBar = navEnabled && operatorBarVisible
        val operatorBarBottom = operatorBar.bottom
        if (mode == Configuration.ORIENTATION_LANDSCAPE) {
            scope.run {
                start.linkTo(inGameNav.end)
                bottom.linkTo(parent.bottom)
                if (attachToOperatorBar) {
                    top.linkTo(operatorBarBottom)
                } else {
                    top.linkTo(parent.top)
                }
                end.linkTo(parent.end)
                // fillToConstraints stretches both dimensions exactly between the linked edges, so
                // the view takes whatever space the bars leave.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        } else {
            scope.run {
                if (attachToOperatorBar) {
                    top.linkTo(operatorBarBottom)
                } else {
                    top.linkTo(inGameNav.bottom)
                }
                bottom.linkTo(parent.bottom)
                // Portrait links no start or end edge, so matchParent supplies the full width.
                width = Dimension.matchParent
                height = Dimension.fillToConstraints
            }
        }
    }
}
