package app.deeplink

/** One kind of deep link: true when it took the link (and posted it to its vertical). */
internal interface DeeplinkHandler {
    fun handles(content: String?): Boolean
}
