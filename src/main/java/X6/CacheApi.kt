package X6

import com.velnedex.ballybet.casino.shared.data.cache.SectionCacheState

/** The lobby's section cache, as its callers use it. */
interface CacheApi {
    fun clear()
    fun setState(state: SectionCacheState)
    fun getSectionState(): SectionCacheState
}
