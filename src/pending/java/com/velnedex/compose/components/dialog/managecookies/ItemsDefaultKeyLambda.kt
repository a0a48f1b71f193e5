/*
 * Returns null for any category, whatever its contents.
 */
package com.velnedex.compose.components.dialog.managecookies

import cookies.CookieCategory

object ItemsDefaultKeyLambda : Function1<CookieCategory, Any?> {
    override fun invoke(
        it: CookieCategory
    ): Any? = null
}
