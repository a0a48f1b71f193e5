package com.velnedex.ballybet.core.managers.googleupdate

/** What the version file says about this install. */
enum class VersionStatus {
    MAINTENANCE,
    LOWER_THAN_MIN_ALLOWED_OS,
    LOWER_THAN_MIN_APP_VERSION,
    LOWER_THAN_MIN_APP_VERSION_IN_APP_UPDATE_DISABLED,
    LOWER_THAN_LATEST_APP_VERSION,
    LOWER_THAN_LATEST_APP_VERSION_IN_APP_UPDATE_DISABLED,
    UNKNOWN,
}
