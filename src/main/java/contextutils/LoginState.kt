package contextutils

import android.content.Context
import android.webkit.CookieManager
import android.webkit.ValueCallback

/** Forgets the web login: the session cookies the app's web views hold. */
fun clearLoginState(context: Context, onCleared: ValueCallback<Boolean>?) {
    CookieManager.getInstance().removeAllCookies(onCleared)
}
