/*
 * Loads an Android raw resource fully into a byte array, sizing the buffer from the stream's
 * available() count; an IOException is logged and gives null instead of being thrown.
 */
package app.mapping

import android.content.Context
import java.io.IOException
import java.io.InputStream
import logging.Logger.AppLogger

class RawResourceReader(
    private val context: Context
){
    fun readRawResource(id: Int): ByteArray? {
        var stream: InputStream? = null
        return try {
            stream = context.resources.openRawResource(id)
            val buffer = ByteArray(stream.available())
            stream.read(buffer)
            stream.close()
            buffer
        } catch (e: IOException) {
            AppLogger.error(e)
            null
        }
    }
}
