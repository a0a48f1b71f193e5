/*
 * Turns the SectionItemUrl entries of a list into looping ExoPlayers, one per entry, in list
 * order. Each URL gets a fresh CacheDataSourceFactory with its own disk cache and HTTP upstream,
 * which feeds a progressive media source played by a new player. The injected
 * cacheDataSourceFactory supplies only its context, and every player shares the injected
 * trackSelector.
 */
package player.media

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import java.io.File
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util

class VideoPlayerFactory(
    private val context: Context,
    private val cacheDataSourceFactory: CacheDataSourceFactory,
    private val trackSelector: DefaultTrackSelector
) : PlayerFactory {

    override fun buildMediaSources(data: SnapshotStateList<Any>): ArrayList<ExoPlayerHolder> {
        val exoPlayerList = arrayListOf<ExoPlayerHolder>()

        // Other entry types are skipped; with no match the result is empty.
        val videoUrlList = data.filterIsInstance<CasinoSectionModel.SectionItemUrl>()

        videoUrlList.forEach {
            // the video's address on the image server (LayoutMapper)
            val videoUrl = it.url
            val appPackageName = it.applicationName
            // Read before the next line shadows the name with the new per-video factory.
            val factoryContext = cacheDataSourceFactory.context
            // Each video gets its own data source factory: a player creates its sources later, on
            // its own thread, so a shared one would by then hold a later video's cache.
            val cacheDataSourceFactory = CacheDataSourceFactory(factoryContext)
            val cache = SimpleCacheHolder.getInstance(
                cacheDirectory = File(factoryContext.cacheDir, videoUrl),
                // ExoPlayer's own database (exoplayer_internal.db)
                databaseProvider = StandaloneDatabaseProvider(factoryContext.applicationContext),
                evict = NoOpCacheEvictor()
            )
            cacheDataSourceFactory.simpleCache = cache
            cacheDataSourceFactory.dataSink = CacheDataSink(cache, CacheDataSink.DEFAULT_FRAGMENT_SIZE)
            // Util.getUserAgent starts the User-Agent header with the application name.
            val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(factoryContext, appPackageName))
            // Local URIs are opened directly, while http and https ones go to the factory above.
            cacheDataSourceFactory.defaultDatasourceFactory =
                DefaultDataSource.Factory(factoryContext, httpDataSourceFactory)

            // Data sources are created only when loading starts, after both required fields are
            // set.
            val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory, DefaultExtractorsFactory())
                .createMediaSource(MediaItem.fromUri(videoUrl))

            val player = ExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .build()
            val holder = ExoPlayerHolder(player)

            // Queue the video and loop it unless the player is already busy
            if (!player.isPlaying && !player.isLoading) {
                // The source is added before prepare() so there is something to load, and
                // REPEAT_MODE_ONE replays it.
                player.addMediaSource(mediaSource)
                player.playWhenReady = true
                player.repeatMode = Player.REPEAT_MODE_ONE
                player.prepare()
            }

            exoPlayerList.add(holder)
        }
        return exoPlayerList
    }
}
