package clientprovider

import android.webkit.CookieManager
import app.otp.webview.PelveDexWebViewClient
import cookies.CookieManager2
import login.LoginConfig

/** Builds the OTP setup page's web client (a new one for each page). */
class OtpSetupWebViewClientProvider(
    private val cookieManager: CookieManager,
    private val cookiesResolver: CookieManager2,
    private val loginConfig: LoginConfig,
) {
    fun create(): PelveDexWebViewClient = PelveDexWebViewClient(cookieManager, cookiesResolver, loginConfig)
}
