/*
 * Shrinks a menu item's font step by step until its text fits, working as a text-layout callback.
 * Each call checks the final line and, if it is ellipsized, writes a smaller size back into the
 * shared state.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymenu

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified

/**
 * Shrinks the stored font size by 10% whenever the last line of the text is ellipsized.
 */
internal class MenuItemTextLayoutLambda(
    private val colorState: MutableState<TextUnit>
): Function1<TextLayoutResult, Unit> {

    override fun invoke(textLayoutResult: TextLayoutResult) {
        val lastIndex = textLayoutResult.multiParagraph.lineCount - 1
        val lastLineEllipsized = textLayoutResult.isLineEllipsized(lastIndex)
        // Example: 20sp becomes 18sp, then 16.2sp on the next ellipsized layout, and so on while
        // the text keeps overflowing.
        if (lastLineEllipsized) {
            val fontSize = colorState.value
            // An unspecified size cannot be scaled, so this throws IllegalArgumentException
            // instead of writing a meaningless value.
            require(!fontSize.isUnspecified) { "Cannot perform operation for Unspecified type." }
            val scale = TextUnit(fontSize.value * 0.9f, fontSize.type)
            colorState.value = scale
        }
    }
}
