package contracts

import android.webkit.CookieManager

/** The web view client of a micro-app view; the view clears and shares cookies through its manager. */
interface MfeWebViewClient {
    fun getCookieManager(): CookieManager
}
