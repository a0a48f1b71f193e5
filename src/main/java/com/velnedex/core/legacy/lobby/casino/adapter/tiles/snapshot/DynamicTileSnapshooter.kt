/*
 * Keeps view snapshots as bitmaps in an in-memory map keyed by URL plus pixel size, and can also
 * write them to a Glide disk cache. A caller draws a measured View into a new ARGB_8888 bitmap
 * through saveSnapshot or takeSnapshot. Both store the bitmap through saveToCache, and getSnapshot
 * later looks up the same key. The bitmap pool, encoder and options built at construction are
 * shared by every DataCacheWriter the factory creates. purge empties only the memory map.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles.snapshot

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.velnedex.core.utils.LogUtils
import com.velnedex.core.utils.ViewUtils
import io.reactivex.Completable
import io.reactivex.observers.DisposableCompletableObserver
import java.io.File
import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.rx.On
import uk.co.elrara.android.boilerplate.utils.rx.schedule

class DynamicTileSnapshooter(context: Context) {

    companion object

    /**
     * Implemented by objects that can hand out a DynamicTileSnapshooter.
     */
    interface Holder {
        fun shooter(): DynamicTileSnapshooter
    }

    val arrayPool = LruArrayPool(20)
    val encoder = BitmapEncoder(arrayPool)
    /**
     * Heap limit in kilobytes divided by five; for a 256 MB heap that is 268435456 / 1024 / 5 =
     * 52428.
     */
    val maxSize = (Runtime.getRuntime().maxMemory()
            .div(1024) // bytes -> KB
            .toInt()
            .div(5) // use 1/5 of the memory
            )
    /**
     * Entries are keyed "url:WIDTHxHEIGHT" and maxSize only sets the initial capacity; the map
     * never evicts, and only purge removes entries.
     */
    val bitmaps = HashMap<String, Bitmap>(maxSize)
    val writerFactory: DataCacheWriter.Factory
    val bitmapPool: BitmapPool

    /**
     * Null by default; while it is null, saveToCache keeps snapshots in memory only.
     */
    var cache: DiskCache? = null

    init {
        // Sizes the Glide bitmap pool to hold three screens' worth of bitmaps.
        val builder = MemorySizeCalculator.Builder(context)
            .setBitmapPoolScreens(3f)
        val calculator = builder.build()
        bitmapPool = LruBitmapPool(calculator.bitmapPoolSize.toLong())
        writerFactory = DataCacheWriter.Factory(bitmapPool, encoder, Options())
    }

    /**
     * Drops every in-memory snapshot; anything already written to the disk cache stays.
     */
    fun purge() {
        Boilerplate.logger.d(this, "Clearing bitmap cache on low memory")
        bitmaps.clear()
    }

    fun getSnapshotFile(
                        uniqueUrl: String,
                        width: Int,
                        height: Int): File? {
        // Snapshots are only kept in memory
        return null
    }

    /**
     * Example: url "tile" at 300 by 200 is looked up as "tile:300x200", the key saveSnapshot
     * writes for a view measured at that size. A miss is logged and returns null.
     */
    fun getSnapshot(uniqueUrl: String, width: Int, height: Int): Bitmap? {
        var snapshot: Bitmap? = bitmaps[uniqueUrl + ":" + width + "x" + height]
        if (snapshot == null) {
            val file = getSnapshotFile(uniqueUrl + ":" + width + "x" + height, width, height)
            if (file != null) {
                val options = BitmapFactory.Options()
                val original = BitmapFactory.decodeFile(file.absolutePath, options)
                val scaled = Bitmap.createScaledBitmap(original, width, height, true)
                snapshot = scaled
                saveToCache(uniqueUrl, snapshot)
            }
            if (snapshot == null) {
                Boilerplate.logger.d(this, "Could not find bitmap for $uniqueUrl")
            } else {
                Boilerplate.logger.d(this, "Found a saved bitmap for $uniqueUrl")
            }
        }
        return snapshot
    }

    fun saveSnapshot(uniqueUrl: String, view: View): Bitmap? {
        return takeSnapshot(uniqueUrl + ":" + view.measuredWidth + "x" + view.measuredHeight,
            view,
            view.measuredWidth,
            view.measuredHeight)
    }

    /**
     * Returns null without drawing when either size is zero or negative, or when no bitmap could
     * be allocated. If drawing throws, the error is logged and the partly drawn bitmap is still
     * cached and returned.
     */
    fun takeSnapshot(
        key: String,
        view: View,
        width: Int,
        height: Int): Bitmap? {
        var snapshot: Bitmap? = null

        if (width > 0 && height > 0) {
            view.clearFocus()
            snapshot = ViewUtils.createBitmapSafely(width, height, Bitmap.Config.ARGB_8888, 1)
            if (snapshot != null) {
                try {
                    val bitmapCanvas = Canvas(snapshot)
                    bitmapCanvas.setBitmap(snapshot)
                    view.draw(bitmapCanvas)
                    bitmapCanvas.setBitmap(null)
                } catch (e: Exception) {
                    Boilerplate.logger.e(snapshot, e, "Could not save screenshot")
                }
                saveToCache(key, snapshot)
            }
        }
        return snapshot
    }

    /**
     * Disk cache writer that encodes one bitmap into the file the cache supplies, wrapping it in a
     * BitmapResource bound to the shared pool.
     */
    class DataCacheWriter(
        bitmap: Bitmap,
        pool: BitmapPool,
        private val encoder: BitmapEncoder,
        private val options: Options) : DiskCache.Writer {
        private val resource = BitmapResource(bitmap, pool)
        override fun write(file: File): Boolean {
            return encoder.encode(resource, file, options)
        }

        /**
         * Holds the pool, encoder and options, so saveToCache only has to pass the bitmap.
         */
        class Factory(private val bitmapPool: BitmapPool,
                      private val encoder: BitmapEncoder,
                                                            private val options: Options) {
            fun create(bitmap: Bitmap): DataCacheWriter {
                return DataCacheWriter(bitmap, bitmapPool, encoder, options)
            }
        }
    }

    /**
     * The memory map is updated at once on the calling thread; the disk write, when a cache is
     * set, runs as a Completable scheduled with On.Io.
     */
    fun saveToCache(key: String, snapshot: Bitmap) {
        bitmaps[key] = snapshot
        Boilerplate.logger.d(this, "Saving bitmap for $key")
        // Also write to the disk cache when one is set
        cache?.let {
            Completable.fromCallable {
                try {
                    // The key string is wrapped in a GlideUrl because DiskCache entries need a
                    // Glide Key.
                    it.put(GlideUrl(key), writerFactory.create(snapshot))
                } catch (e: Exception) {
                    // Failures are only logged, so a failed disk write leaves the in-memory copy
                    // in place.
                    LogUtils.e(e.message)
                }
            }.schedule(On.Io).subscribe(object : DisposableCompletableObserver() {
                override fun onComplete() {}

                override fun onError(e: Throwable) {}
            })
        }
    }
}
