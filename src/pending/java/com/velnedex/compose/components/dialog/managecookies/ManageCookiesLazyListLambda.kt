/*
 * Declares one lazy-list item per category with a null key, so items are identified by position,
 * and with content types from ItemsContentTypeLambda. Each item's content is ItemContentLambda
 * wrapped by composableLambdaInstance with tracking on, so every index it receives is below
 * categories.size.
 */
package com.velnedex.compose.components.dialog.managecookies

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import com.velnedex.ballybet.features.cookie_consent.presentation.managecookies.ManageCookiesPopupActivityHolder
import cookies.CookieCategory

internal class ManageCookiesLazyListLambda(
    private val categories: List<CookieCategory>,
    private val categoryName: String,
    private val state: ManageCookiesPopupActivityHolder
) : Function1<LazyListScope, kotlin.Unit> {
    override fun invoke(
        scope: LazyListScope
    ) = scope.items(
        categories.size,
        null,
        ItemsContentTypeLambda(ItemsDefaultKeyLambda, categories),
        composableLambdaInstance(
            -632812321,
            true,
            ItemContentLambda(categories, categoryName, state)
        )
    )
}
