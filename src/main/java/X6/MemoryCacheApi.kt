package X6

import com.velnedex.ballybet.casino.shared.data.cache.SectionCacheState

/** Keeps the lobby cache in memory for the life of the process. */
class MemoryCacheApi : CacheApi {
    private val sections = HashMap<String, Any>()
    @Volatile private var state = SectionCacheState.EMPTY

    override fun clear() = synchronized(sections) { sections.clear() }
    override fun setState(state: SectionCacheState) { this.state = state }
    override fun getSectionState() = state
}
