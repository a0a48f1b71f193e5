package com.velnedex.ballybet.shared.models.navigation

/** The screen the state selector was opened from; passed by name in the state_selector_key extra. */
enum class StateSelectorParentScreen {
    SIDE_MENU,
    GEO_VERIFICATION,
}
