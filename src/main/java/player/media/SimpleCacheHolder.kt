package player.media

import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.upstream.cache.CacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/** One SimpleCache per cache folder for the whole app (ExoPlayer allows only one on a folder). */
object SimpleCacheHolder {
    private val caches = mutableMapOf<File, SimpleCache>()

    @Synchronized
    fun getInstance(cacheDirectory: File, databaseProvider: DatabaseProvider, evict: CacheEvictor): SimpleCache =
        caches.getOrPut(cacheDirectory) { SimpleCache(cacheDirectory, evict, databaseProvider) }
}
