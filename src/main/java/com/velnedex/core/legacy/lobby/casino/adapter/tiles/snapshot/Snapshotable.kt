package com.velnedex.core.legacy.lobby.casino.adapter.tiles.snapshot

/**
 * Callbacks a snapshot-capable tile receives: an update entry, activation changes, data loading
 * progress and list scroll state.
 */
interface Snapshotable {
    fun updateView(
        shooter: DynamicTileSnapshooter,
        onPageLoading: () -> Unit,
        onPageLoaded: () -> Unit,
        element: Any)

    fun onViewActive()
    fun onViewInactive()

    fun onDataLoading()
    fun onDataLoaded()

    fun onViewScrollStateChange(scrollState: Int)
}
