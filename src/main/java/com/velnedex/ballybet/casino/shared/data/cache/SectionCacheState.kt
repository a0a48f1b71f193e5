package com.velnedex.ballybet.casino.shared.data.cache

/** How far the lobby section cache has got. */
enum class SectionCacheState {
    EMPTY,
    BUILDING,
    INITIALISED
}
