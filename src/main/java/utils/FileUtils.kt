package utils

import android.content.Context
import android.net.Uri
import model.DomainRule

/** The app's bundled files: the domain rules the router and web views treat as internal. */
interface FileUtils {
    fun loadEntriesFromJson(): ArrayList<DomainRule>
    fun readRawBytes(): ByteArray?
    fun openFileWithViewer(context: Context, fileLocationUri: Uri, mimeType: String)
}
