package imagestorage

import android.content.Context
import coil.imageLoader

/** The images Coil keeps for the app, in memory and on disk. */
class CoilStorage(private val context: Context) {
    @OptIn(coil.annotation.ExperimentalCoilApi::class)
    fun clear() {
        context.imageLoader.memoryCache?.clear()
        context.imageLoader.diskCache?.clear()
    }
}
