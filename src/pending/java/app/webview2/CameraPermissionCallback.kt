/*
 * Answers the WebViewActivity's pending WebView permission request from a camera permission
 * launch, granting video capture on true and denying on false.
 */
package app.webview2

import android.webkit.PermissionRequest

import com.velnedex.ballybet.core.ui.webview.WebViewActivity

import androidx.activity.result.ActivityResultCallback

internal class CameraPermissionCallback(
	private val activity: WebViewActivity
) : ActivityResultCallback<Any?> {
	override fun onActivityResult(result: Any?) {
		// The cast throws ClassCastException unless the launcher delivers a Boolean.
		val granted = result as Boolean
		if (granted) {
			activity.permissionRequest?.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
		} else {
			activity.permissionRequest?.deny()
			Gk.a_2.a.c("Requires camera permission")
		}
	}
}
