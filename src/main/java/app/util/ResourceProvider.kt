/*
 * Reads bundled raw resources, namely the file-provider domain rules and the pinned domain bytes,
 * and opens a content URI in an outside viewer.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import com.velnedex.ballybet.R
import utils.FileUtils
import model.DomainRule
import java.io.IOException
import java.io.InputStreamReader
import com.google.gson.JsonParser
import logging.Logger

class ResourceProvider(private val resources: Resources) : FileUtils {
    override fun loadEntriesFromJson() : ArrayList<DomainRule> {
        val resourceStream = resources.openRawResource(R.raw.file_provider_entries)
        val jsonObject = JsonParser.parseReader(InputStreamReader(resourceStream)).asJsonObject
        resourceStream.close()

        val domainJson: ArrayList<DomainRule> = arrayListOf()
        // Each top-level key becomes a DomainRule whose path is the string value of the first
        // property in its object; an empty or non-object value throws.
        jsonObject.entrySet().forEach{
            val path = it.value.asJsonObject.entrySet().first().value.asString
            val domainObj = DomainRule(it.key, path)
            domainJson.add(domainObj)
        }

        return domainJson
    }

    override fun readRawBytes(): ByteArray? {
        var bArray: ByteArray? = null

        try {
            val inputStream = resources.openRawResource(R.raw.pinned_domains)
            // Sizes the buffer from available() and fills it with one read. An IOException is
            // logged, and the method returns whatever bArray holds at that point.
            bArray = ByteArray(inputStream.available())
            inputStream.read(bArray)
            inputStream.close()
        }
        catch (e: IOException) {
            Logger.instance.exception(e)
        }

        return bArray
    }

    override fun openFileWithViewer(context: Context, fileLocationUri: Uri, mimeType: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(fileLocationUri, mimeType)
        // Grants the viewer read access to the URI and keeps it out of the back stack.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
