/*
 * Calls ManageCookiesConsentComponent again with every argument captured at construction, in the
 * (Composer, Int) form the Composer invokes. categoryName comes before categories, matching the
 * component's parameter order. The captured changed value gets bit 1 set and goes through
 * updateChangedFlags; the changedFlags received by invoke are not what the component gets.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.velnedex.compose.components.dialog.managecookies

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.velnedex.ballybet.features.cookie_consent.presentation.managecookies.ManageCookiesPopupActivityHolder
import cookies.CookieCategory

internal class ManageCookiesConsentRecomposeLambda(
    private val title: String,
    private val text: String,
    private val clickableText: String,
    private val confirmLabel: String,
    private val cancelLabel: String,
    private val categoryName: String,
    private val categories: List<CookieCategory>,
    private val state: ManageCookiesPopupActivityHolder,
    private val changed: Int
) : Function2<Composer, Int, kotlin.Unit> {
    override fun invoke(
        composer: Composer,
        changedFlags: Int
    ) = ManageCookiesConsentComponent(
        title,
        text,
        clickableText,
        confirmLabel,
        cancelLabel,
        categoryName,
        categories,
        state,
        composer,
        updateChangedFlags(changed or 1)
    )
}
