/*
 * Decides whether a flag or a promo may show, reading the SDK's current flag value and login
 * state.
 */
package app.lobby.support

import sdk.SharedSdk

class VisibilityChecker(val sdk: SharedSdk) {
    /**
     * Only a showType of true with the flag off hides it.
     */
    fun canShowFlag(showType: Boolean?): Boolean {
        return showType == null ||
                showType == false ||
                sdk.stateHolder.flagFlow().value
    }

    fun canShowPromo(type: String?): Boolean {
        return !sdk.authState.isLoggedIn()
                || sdk.stateHolder.flagFlow().value
                || type != null
    }
}
