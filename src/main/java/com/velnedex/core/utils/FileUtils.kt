/*
 * Small helpers for the app's private files, raw resources and opening a file in another app.
 * openFile turns a location into a URI: a FileProvider content URI from Android N on, or the
 * parsed string before that. It then hands the URI to an ACTION_VIEW activity with read permission
 * granted.
 */
package com.velnedex.core.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.velnedex.core.sdk.CoreApplication
import java.io.File
import java.io.IOException
import java.io.InputStream

object FileUtils {

    @JvmStatic
    fun fileExists(context: Context, filename: String): Boolean {
        try {
            // Existence is tested by opening and reading the whole file. A missing file surfaces
            // as an IOException and gives false.
            context.openFileInput(filename)?.bufferedReader()?.use { it.readText() } ?: return false
        } catch (e: IOException) {
            return false
        }

        return true
    }

    @JvmStatic
    fun createFile(context: Context, filename: String) {
        // MODE_PRIVATE leaves an existing file empty.
        context.openFileOutput(filename, Context.MODE_PRIVATE).close()
    }

    @JvmStatic
    fun readFile(context: Context, resource: Int): InputStream {
        // The caller owns the returned stream and must close it.
        return context.resources.openRawResource(resource)
    }

    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun openFile(context: Context, fileLocation: String, mimeType: String) {
        val contentUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val path = if (fileLocation.contains("file://"))
                fileLocation.replace("file://", "")
            else
                fileLocation

            FileProvider.getUriForFile(
                context,
                CoreApplication.instance.packageName + ".fileprovider",
                File(path)
            )
        } else {
            Uri.parse(fileLocation)
        }

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(contentUri, mimeType)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            // Without this grant, the receiving app could not read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        context.startActivity(intent)
    }
}
