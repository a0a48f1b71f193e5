package app.webview2

import android.net.Uri

import com.velnedex.ballybet.core.ui.webview.WebViewActivity

import f.a_2

internal class FileChooserCallback(
	private val activity: WebViewActivity
) : a_2 {
	override fun a(result: Any?) {
		val galleryImageUri = result as Uri?
		if (galleryImageUri != null) {
			activity.filePathCallback?.onReceiveValue(arrayOf(galleryImageUri))
		} else {
			// A null Uri still answers the callback, with an empty array rather than null.
			activity.filePathCallback?.onReceiveValue(emptyArray())
		}
	}
}
