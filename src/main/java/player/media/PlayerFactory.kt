package player.media

import androidx.compose.runtime.snapshots.SnapshotStateList

/** Builds the lobby's video banners' players, one per video banner section, in their order. */
interface PlayerFactory {
    fun buildMediaSources(data: SnapshotStateList<Any>): ArrayList<ExoPlayerHolder>
}
