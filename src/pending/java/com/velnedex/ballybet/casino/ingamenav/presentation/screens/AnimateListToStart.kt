package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import androidx.compose.foundation.lazy.LazyListState

// Animates the list back to its first item; jumps first when more than 100 items away.
private suspend fun animateListToStart(state: LazyListState) {
    val state = state
    val layoutInfo = state.f.value
    val density = layoutInfo.h
    androidx.compose.foundation.lazy.layout.c_2.a(
        state.e,
        0,
        0,
        100,
        density
    )
}
