/*
 * Calls CategoryOption again with the category, name and toggle callback captured at construction,
 * in the (Composer, Int) form the Composer invokes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.velnedex.compose.components.dialog.managecookies

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import cookies.CookieCategory

internal class CategoryOptionLambda(
    private val category: CookieCategory,
    private val categoryName: String,
    private val onToggle: Function2<String, Boolean, kotlin.Unit>,
    private val changed: Int
) : Function2<Composer, Int, kotlin.Unit> {
    /**
     * The flags given to CategoryOption are the captured changed value with bit 1 set, passed
     * through updateChangedFlags, not changedFlags.
     */
    override fun invoke(
        composer: Composer,
        changedFlags: Int
    ) = CategoryOption(
        category,
        categoryName,
        onToggle,
        composer,
        updateChangedFlags(changed or 1)
    )
}
