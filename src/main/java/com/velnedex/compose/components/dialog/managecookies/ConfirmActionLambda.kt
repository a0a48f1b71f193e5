/*
 * Click handler that fetches the activity's binding from the holder at click time and calls its
 * controller's onConfirm.
 */
package com.velnedex.compose.components.dialog.managecookies

import com.velnedex.ballybet.features.cookie_consent.presentation.managecookies.ManageCookiesPopupActivity
import com.velnedex.ballybet.features.cookie_consent.presentation.managecookies.ManageCookiesPopupActivityHolder

internal class ConfirmActionLambda(
    private val state: ManageCookiesPopupActivityHolder
) : Function0<kotlin.Unit> {
    override fun invoke() {
        ManageCookiesPopupActivity.binding(state.activity).controller.onConfirm()
    }
}
