package contracts

/** Decides what a micro-app web view does with a link it is about to load; true when handled here. */
interface UrlHandler {
    fun handleUrl(url: String, baseUrl: String): Boolean
}
