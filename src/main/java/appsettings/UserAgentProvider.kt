package appsettings

import android.webkit.WebSettings

/** The web view settings whose user agent string prefixes the app's REST and websocket user agents. */
class UserAgentProvider(val webSettings: WebSettings)
