/*
 * Builds the game screen's ConstraintSet by pairing three layout IDs with their constraint blocks.
 * Each block gets the orientation mode. The web view block also gets both flags and the nav bar
 * and operator bar references, because it links its edges against them.
 */
package com.velnedex.ballybet.casino.game.presentation.screens

import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetScope

internal class GameScreenConstraintSet(
    private val mode: Int,
    private val navEnabled: Boolean,
    private val operatorBarVisible: Boolean,
) : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        // These names must match the layoutId given to each composable inside the
        // ConstraintLayout, or the constraints apply to nothing.
        val inGameNav = ConstrainedLayoutReference("InGameNavBar")
        val gameWebView = ConstrainedLayoutReference("GameWebView")
        val operatorBar = ConstrainedLayoutReference("OperatorBar")

        scope.constrain(inGameNav, InGameNavBarConstraints(mode))
        scope.constrain(gameWebView, GameWebViewConstraints(mode, inGameNav, navEnabled, operatorBarVisible, operatorBar))
        scope.constrain(operatorBar, OperatorBarConstraints(operatorBarVisible, mode, inGameNav))
    }
}

/** The game screen's constraint set, the bars' visibility passed as the set takes them. */
internal fun getGameScreenConstraintSet(mode: Int, operatorBarVisible: Boolean, navEnabled: Boolean) =
    ConstraintSet { GameScreenConstraintSet(mode, navEnabled, operatorBarVisible)(this) }
