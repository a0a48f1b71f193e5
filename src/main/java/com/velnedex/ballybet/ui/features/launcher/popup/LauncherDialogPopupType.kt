package com.velnedex.ballybet.ui.features.launcher.popup

/** Which dialog LauncherDialogPopupFragment shows: the startup's stops and the policy notices. */
enum class LauncherDialogPopupType {
    TYPE_MAINTENANCE,
    TYPE_UNSUPPORTED,
    TYPE_FORCE_UPDATE,
    TYPE_SOFT_UPDATE,
    TERM_AND_CONDITIONS,
    PRIVACY_AND_POLICIES,
    ENFORCED_WEB,
    NOT_AVAILABLE_IN_COUNTRY,
}
