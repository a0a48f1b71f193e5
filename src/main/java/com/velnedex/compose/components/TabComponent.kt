package com.velnedex.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import com.velnedex.compose.theme.Paddings
import menu.TabState

/**
 * Composable function for rendering a Tab Item
 */
@Composable
fun Tab(
    state: TabState,
    modifier : Modifier
) {
    // Clicks and the active fill cover the whole weighted cell, not just the title. The active
    // fill is primary, the same color as the row border; inactive tabs stay transparent.
    Column (
        modifier = modifier.fillMaxWidth(1f).clickable { state.onClick() }
            .then(Modifier.background(
            if(state.active) MaterialTheme.colors.primary else Color.Transparent,
            RectangleShape)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The title color flips with the fill: onPrimary on the primary fill when active, primary on a
        // transparent cell otherwise. This keeps the title readable in both states.
        Text(
            text = state.title,
            modifier = Modifier.padding(vertical = Paddings.tab),
            color = if(state.active) MaterialTheme.colors.onPrimary else MaterialTheme.colors.primary)
    }
}

/**
 * Composable function for rendering a Tab Component
 */
@Composable
fun TabComponent(
    modifier: Modifier,
    stateList : ArrayList<TabState>
) {
    // The row is built from [modifier].
    Row(
        modifier = modifier.fillMaxWidth()
            .padding(horizontal = Paddings.tab)
            .background(Color.Transparent, RectangleShape)
            .clip(RoundedCornerShape(Paddings.tab))
            .border(
                BorderStroke(Paddings.border, MaterialTheme.colors.primary),
                RoundedCornerShape(Paddings.tab)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        // The row's clip rounds the active fill of the first and last tab to match the border. An
        // empty list leaves only the bordered outline.
        for(state in stateList) {
            // Equal weights split the row evenly, so three tabs get a third of the width each.
            Tab(state = state, modifier = Modifier.weight(1f))
        }
    }
}
