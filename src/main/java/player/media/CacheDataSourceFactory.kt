/*
 * Supplies ExoPlayer with data sources that read media through a disk cache. Callers set the cache
 * and the upstream factory first. Each createDataSource call then joins a new upstream source, a
 * FileDataSource for cached bytes and a new cache sink into one CacheDataSource.
 */
package player.media

import android.content.Context
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource

class CacheDataSourceFactory(val context: Context) :
    DataSource.Factory {

    /**
     * simpleCache and defaultDatasourceFactory must be set before createDataSource, or it throws
     * UninitializedPropertyAccessException. Each created source gets its own cache sink.
     */
    lateinit var defaultDatasourceFactory: DefaultDataSource.Factory
    lateinit var simpleCache: SimpleCache
    lateinit var dataSink: CacheDataSink

    /**
     * Flags 0 turn on no special cache behaviour, and the null listener leaves cache events
     * unreported.
     */
    override fun createDataSource(): DataSource {
        return CacheDataSource(
            simpleCache,
            defaultDatasourceFactory.createDataSource(),
            FileDataSource(),
            CacheDataSink(simpleCache, CacheDataSink.DEFAULT_FRAGMENT_SIZE),
            0,
            null,
        )
    }
}
