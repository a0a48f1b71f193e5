/*
 * Implements UrlHandler by declining every URL: handleUrl always returns false.
 */
package app.navigation3

import contracts.UrlHandler

class UrlNavigationFilter: UrlHandler {
    override fun handleUrl(url: String, baseUrl: String): Boolean {
        return false
    }
}
