/*
 * Adds the captured category's name to a single Boolean, so each checked change reaches onToggle
 * tagged with its category.
 */
package com.velnedex.compose.components.dialog.managecookies

import cookies.CookieCategory

internal class CategoryOptionToggleLambda(
    private val onToggle: Function2<String, Boolean, kotlin.Unit>,
    private val category: CookieCategory
) : Function1<Boolean, kotlin.Unit> {
    override fun invoke(
        checked: Boolean,
    ) = onToggle(
        category.name,
        checked
    )
}
