package com.velnedex.core.legacy.lobby.casino.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The lobby grid: spanCount columns, each tile's width from LobbySizeLookup by its view type.
 */
class LobbyLayoutManager(context: Context?, adapter: RecyclerView.Adapter<*>, spanCount: Int) :
    GridLayoutManager(context, spanCount) {
    init {
        spanSizeLookup = LobbySizeLookup(adapter, spanCount)
    }
}
