package tortelio

/** The web page's url handlers: plain pages, micro-apps, and the self-exclusion micro-app. */
class UrlHandlers(
    val web: UrlHandler,
    val microApp: UrlHandler,
    val selfExclusion: UrlHandler,
)
