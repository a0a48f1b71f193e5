/*
 * Passes the result of a camera capture to the WebViewActivity's pending file-path callback: the
 * camera image URI on true, null on false.
 */
package app.webview2

import com.velnedex.ballybet.core.ui.webview.WebViewActivity

import androidx.activity.result.ActivityResultCallback

internal class CameraCaptureCallback(
	private val activity: WebViewActivity
) : ActivityResultCallback<Any?> {
	override fun onActivityResult(result: Any?) {
		val image = result as Boolean
		if (image) {
			// If the capture succeeded but the activity holds no image URI, the file-path callback
			// is not called.
			activity.cameraImageUri?.let {
				activity.filePathCallback?.onReceiveValue(arrayOf(it))
			}
		} else {
			activity.filePathCallback?.onReceiveValue(null)
		}
	}
}
