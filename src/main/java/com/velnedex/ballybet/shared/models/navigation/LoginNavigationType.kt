package com.velnedex.ballybet.shared.models.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Why the login screen opens; LoginActivity reads it from the LOGIN_STATE extra. */
@Parcelize
enum class LoginNavigationType : Parcelable {
    Default,
    OnLogout,
    Timeout,
    ConcurrentDetected,
    SessionExpiredDetected,
}
