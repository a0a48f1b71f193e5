/*
 * Forwards the picked gallery Uri to the WebViewActivity's pending file-path callback as a
 * one-element array.
 */
package app.webview2

import android.net.Uri

import com.velnedex.ballybet.core.ui.webview.WebViewActivity

import androidx.activity.result.ActivityResultCallback

internal class FileChooserCallback(
	private val activity: WebViewActivity
) : ActivityResultCallback<Any?> {
	override fun onActivityResult(result: Any?) {
		// The nullable cast accepts a missing pick, which takes the else branch.
		val galleryImageUri = result as Uri?
		if (galleryImageUri != null) {
			activity.filePathCallback?.onReceiveValue(arrayOf(galleryImageUri))
		} else {
			// A null Uri is sent as an empty array, not as null like the camera callback sends.
			activity.filePathCallback?.onReceiveValue(emptyArray())
		}
	}
}
