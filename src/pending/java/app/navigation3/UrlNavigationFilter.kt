package app.navigation3

import app.tortelio.UrlHandler

class UrlNavigationFilter: UrlHandler {
    override fun shouldOverrideUrl(url: String, baseUrl: String): Boolean {
        return false
    }
}
