/*
 * Draws a jackpot amount as white text centred in a full-width box whose bottom corners are
 * rounded by MediumPadding. The background comes from the given colour int, or from blackColor
 * when the int is null. If building that background throws IllegalArgumentException, plain black
 * is used instead, so the caller never sees that exception.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import com.velnedex.compose.theme.Paddings.MediumPadding
import mapping.toId

@Composable
internal fun renderRegularJackpotText(jackpotValue: String, color: Int?) {
    // clip is applied before background, so the fill follows the rounded bottom corners.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxWidth(1f)
            .wrapContentHeight()
            .clip(RoundedCornerShape(bottomStart = MediumPadding, bottomEnd = MediumPadding))
            .then(
                // Falls back to a black background when the colour cannot be used
                try {
                    // Color(Int) reads the value as packed ARGB, and a null color is replaced by
                    // blackColor.
                    Modifier.background(
                        Color(color ?: blackColor),
                        RectangleShape
                    )
                } catch (exc: IllegalArgumentException) {
                    // This is reached only through IllegalArgumentException; other exceptions
                    // still propagate.
                    Modifier.background(
                        Color.Black,
                        RectangleShape
                    )
                }
            )
    ) {
        Text(
            text = jackpotValue, modifier = Modifier
                .wrapContentSize(), style = TextStyle(
                color = Color.White
            )
        )
    }
}

/**
 * Computed once from the string "black" through toId, and used here only when color is null.
 */
private val blackColor = "black".toId()
