package player.media

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import cache.NoOpCacheEvictor
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import database.StandaloneDatabaseProvider
import domain.CasinoSectionModel
import extractor.DefaultExtractorsFactory
import java.io.File
import player.ExoPlayerBuilder
import source.ProgressiveMediaSource
import trackselection.DefaultTrackSelector
import upstream.DefaultDataSource
import upstream.DefaultHttpDataSource
import util.Util

class VideoPlayerFactory(
    private val context: Context,
    exoPlayerWrapperFactory: ExoPlayerWrapperFactory,
    private val cacheDataSourceFactory: CacheDataSourceFactory,
    private val trackSelector: DefaultTrackSelector
) : PlayerFactory {

    /**
     * Builds one player per SectionItemUrl in data; all other entries are ignored.
     */
    override fun buildMediaSources(data: SnapshotStateList<Any>): ArrayList<ExoPlayerHolder> {
        val exoPlayerList = arrayListOf<ExoPlayerHolder>()

        val videoUrlList = data.filterIsInstance<CasinoSectionModel.SectionItemUrl>()

        videoUrlList.forEach {
            val videoUrl = it.videoUrl
            val appPackageName = it.applicationName
            val factoryContext = cacheDataSourceFactory.context
            // Each video URL gets its own directory under cacheDir. NoOpCacheEvictor never evicts,
            // so the cached files stay until removed.
            val cache = SimpleCacheHolder.getInstance(
                cacheDirectory = File(factoryContext.cacheDir, videoUrl),
                databaseProvider = StandaloneDatabaseProvider(
                    factoryContext.applicationContext,
                    "exoplayer_internal.db",
                    null,
                    1
                ),
                evict = NoOpCacheEvictor()
            )
            // The factory is shared across iterations, so these assignments replace the values for
            // every data source it creates afterwards.
            cacheDataSourceFactory.simpleCache = cache
            cacheDataSourceFactory.dataSink = CacheDataSink(cache)
            val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(factoryContext, appPackageName))
            cacheDataSourceFactory.defaultDatasourceFactory =
                DefaultDataSource.Factory(factoryContext, httpDataSourceFactory)

            val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory, DefaultExtractorsFactory())
                .createMediaSource(MediaItem.fromUri(videoUrl))

            // Each URL gets its own player, but all of them share one trackSelector.
            val player = ExoPlayerBuilder(context)
                .setTrackSelector(trackSelector)
                .build()
            val holder = ExoPlayerHolder(player)

            // Queue the video and loop it unless the player is already busy
            if (!player.isPlaying && !player.isLoading) {
                player.addMediaSource(mediaSource)
                player.playWhenReady = true
                // Loops the single queued item; playWhenReady starts playback as soon as prepare
                // finishes.
                player.repeatMode = Player.REPEAT_MODE_ONE
                player.prepare()
            }

            // The holder is added even when the media was not queued. Releasing the players is
            // left to the caller.
            exoPlayerList.add(holder)
        }
        return exoPlayerList
    }
}
