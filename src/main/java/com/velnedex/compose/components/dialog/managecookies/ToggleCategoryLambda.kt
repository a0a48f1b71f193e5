package com.velnedex.compose.components.dialog.managecookies

import com.velnedex.ballybet.features.cookie_consent.presentation.managecookies.ManageCookiesPopupActivity
import com.velnedex.ballybet.features.cookie_consent.presentation.managecookies.ManageCookiesPopupActivityHolder
import kotlinx.coroutines.flow.update

internal class ToggleCategoryLambda(
    private val state: ManageCookiesPopupActivityHolder
) : Function2<String, Boolean, kotlin.Unit> {
    /**
     * MutableStateFlow.update retries until its write lands. Only entries whose name equals name
     * get the new enabled value, the one the category's switch shows. No match leaves every entry
     * as it was, and duplicate names all change.
     */
    override fun invoke(
        name: String,
        isAllowed: Boolean
    ) = ManageCookiesPopupActivity.binding(state.activity).viewModel.categories.update { current ->
        current.map { category ->
            if (category.name == name) {
                category.copy(enabled = isAllowed)
            } else {
                category
            }
        }
    }
}
