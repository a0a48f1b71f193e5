/*
 * Tells which popup state applies; both location variants carry reason text, which only
 * GeoLocationPopup allows as null.
 */
package app.ui.state2

sealed class PopupState {

    object NonePopup : PopupState()

    object NoPopup : PopupState()

    data class GeoComplyDeniedPopup(
        val reason: String
    ) : PopupState()

    data class GeoLocationPopup(
        val reason: String?
    ) : PopupState()

    object HiddenPopup : PopupState()
}
