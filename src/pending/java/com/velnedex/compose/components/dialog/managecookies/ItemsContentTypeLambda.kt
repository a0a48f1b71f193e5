/*
 * Gives an item's content type by passing the item at index to keyFactory; ItemsDefaultKeyLambda
 * makes that null for every item.
 */
package com.velnedex.compose.components.dialog.managecookies

import cookies.CookieCategory

class ItemsContentTypeLambda(
    private val keyFactory: ItemsDefaultKeyLambda,
    private val items: List<CookieCategory>
) : Function1<Int, Any?> {
    override fun invoke(
        index: Int
    ) = keyFactory(items.get(index))
}
