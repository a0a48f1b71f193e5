/*
 * Opens web view requests externally when the lowercased URL contains help or rule, returning
 * whether it did, and supplies elapsed realtime as its clock.
 */
package webclient

import android.content.Intent
import android.os.SystemClock
import android.webkit.WebResourceRequest
import android.webkit.WebView
import java.util.Locale

class ExternalLinkHandler : ClockSource {
    companion object {
        fun shouldOpenExternally(view: WebView?, request: WebResourceRequest?): Boolean {
            // If view or request is null, then return false
            if (view == null || request == null) {
                return false
            }

            // Grab the url, convert it to lowercase
            val url = request.url.toString().lowercase(Locale.ROOT)
            // This is a plain substring check, so a path segment like Rules matches after
            // lowercasing.
            if (url.contains("help") || url.contains("rule")) {
                view.context.startActivity(
                    Intent(Intent.ACTION_VIEW, request.url)
                )
                return true
            }

            return false
        }
    }

    /**
     * Elapsed realtime counts from boot, including sleep, so wall-clock changes don't affect it.
     */
    override fun elapsedMillis() = SystemClock.elapsedRealtime()
}
