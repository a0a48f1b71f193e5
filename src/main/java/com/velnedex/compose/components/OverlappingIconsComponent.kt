package com.velnedex.compose.components

import androidx.compose.runtime.Composable

@Composable
fun OverlappingIconsComponent(color1: Long, color2: Long) {
}
