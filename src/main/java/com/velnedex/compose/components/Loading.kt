/*
 * Shows a looping loader animation, either a recoloured spinner or a row of fading dots depending
 * on a flag, and a full-screen form that centres the theme's full-screen loader on a white
 * background covering all available space.
 */
package com.velnedex.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import com.velnedex.compose.theme.ballyColors

@Composable
fun FullScreenLoading() {
    Box(
        modifier = Modifier
            .fillMaxSize(1f)
            .background(Color.White, RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        Loading(color = ballyColors().fullScreenLoaderColor)
    }
}

@Composable
fun Loading(color: Color = ballyColors().loaderColor, showDots: Boolean = true) {
    if (showDots) {
        LoadingSpinnerWithDots(color = color)
    } else {
        LoadingHorizontalInLineDots(color =  color)
    }
}
