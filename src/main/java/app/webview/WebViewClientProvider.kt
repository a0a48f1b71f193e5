package app.webview

import af.MicroAppJsFactory
import android.webkit.CookieManager
import cookies.CookieManager2
import help.HelpUrlProvider
import tortelio.UrlHandlers

/**
 * What the web page's BaseWebViewClient is built from (WebPageScreen reads these names): the
 * init-script factory, the url handlers, the app's cookie store, the web view cookies and the
 * help site's url.
 */
class WebViewClientProvider(
    val microAppsJsFactory: MicroAppJsFactory,
    val urlHandlers: UrlHandlers,
    val timeProvider: CookieManager2,
    val cookieManager: CookieManager,
    val analyticsTracker: HelpUrlProvider,
)
