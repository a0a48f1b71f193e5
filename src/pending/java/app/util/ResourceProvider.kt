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
import Ci.b_2
import logging.Logger

class ResourceProvider(private val resources: Resources) : FileUtils {
    override fun loadEntriesFromJson() : ArrayList<DomainRule> {
        val resourceStream = resources.openRawResource(R.raw.file_provider_entries)
        val jsonObject = b_2.c(InputStreamReader(resourceStream)).e()
        resourceStream.close()

        val domainJson: ArrayList<DomainRule> = arrayListOf()
        jsonObject.a.entries.forEach{
            val path = it.value.e().a.entries.first().value.h()
            val domainObj = DomainRule(it.key, path)
            domainJson.add(domainObj)
        }

        return domainJson
    }

    override fun readRawBytes(): ByteArray? {
        var bArray: ByteArray? = null

        try {
            val inputStream = resources.openRawResource(R.raw.pinned_domains)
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
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
