/*
 * Reads bundled raw resources through openRawResource streams. getWebEventLinks parses a JSON link
 * table into WebEventLinks with Gson. getGameEventsJs loads a script's raw bytes through readFile,
 * logging any IOException and returning null instead.
 */
package com.velnedex.core.legacy.chimera

import android.content.Context
import com.velnedex.core.R
import com.velnedex.core.legacy.chimera.model.WebEventLinks
import com.google.gson.Gson
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import uk.co.elrara.android.boilerplate.Boilerplate

fun getWebEventLinks(context: Context): WebEventLinks {
    val inputStream: InputStream =
        context.resources.openRawResource(R.raw.web_event_links)
    val reader = InputStreamReader(inputStream)
    val jsonResponse = Gson().fromJson(reader, WebEventLinks::class.java)
    inputStream.close()
    return jsonResponse
}

fun getGameEventsJs(context: Context): ByteArray? {
    // An IOException is logged and becomes null, so callers must handle a missing script.
    val jsGameEventListeners: ByteArray? = try {
        readFile(context, R.raw.game_events)
    } catch (e: IOException) {
        Boilerplate.logger.e("getGameEventsJs", e)
        null
    }
    return jsGameEventListeners
}

@Throws(IOException::class)
fun readFile(context: Context, _fileResource: Int): ByteArray? {
    val inputStream: InputStream =
        context.resources.openRawResource(_fileResource)
    // The buffer is sized from what available() reports, and one read call then fills it as far as
    // the stream delivers.
    val bytes = ByteArray(inputStream.available())
    inputStream.read(bytes)
    inputStream.close()
    return bytes
}
