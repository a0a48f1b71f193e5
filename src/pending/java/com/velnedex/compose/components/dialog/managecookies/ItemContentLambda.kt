/*
 * Composes one lazy-list row: it takes the category at the given index and shows it with
 * CategoryOption, with toggles going to a new ToggleCategoryLambda for the holder.
 */
package com.velnedex.compose.components.dialog.managecookies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.velnedex.ballybet.features.cookie_consent.presentation.managecookies.ManageCookiesPopupActivityHolder
import cookies.CookieCategory

class ItemContentLambda(
    private val categories: List<CookieCategory>,
    private val categoryName: String,
    private val state: ManageCookiesPopupActivityHolder
) : Function4<LazyItemScope, Int, Composer, Int, kotlin.Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // When the caller gave no scope state, it is recorded as 4 if composer.changed(scope) is
        // true and as 2 if not; the index gets 32 or 16 the same way.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skips the item when neither the scope nor the index changed
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // index stays below categories.size because ManageCookiesLazyListLambda declares
            // exactly that many items.
            val category = categories[index]
            composer.startReplaceGroup(175110867)
            CategoryOption(
                category,
                categoryName,
                ToggleCategoryLambda(state),
                composer,
                8
            )
            composer.endReplaceGroup()
        }
    }
}
