/*
 * Places the in-game nav bar. In landscape it runs down the parent's start edge as a full-height
 * column as wide as its content. In portrait it runs across the top as a full-width row as tall as
 * its content.
 */
package com.velnedex.ballybet.casino.game.presentation.screens

import android.content.res.Configuration
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class InGameNavBarConstraints(private val mode: Int) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        if (mode == Configuration.ORIENTATION_LANDSCAPE) {
            scope.run {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                // preferredWrapContent sizes the bar to its content but still lets the constraints
                // limit it.
                width = Dimension.preferredWrapContent
                height = Dimension.fillToConstraints
            }
        } else {
            scope.run {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            }
        }
    }
}
