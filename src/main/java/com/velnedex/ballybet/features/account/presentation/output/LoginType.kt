package com.velnedex.ballybet.features.account.presentation.output

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How the member logged in, handed to the fit-to-play popup. */
@Parcelize
enum class LoginType : Parcelable {
    PASSWORD_LOGIN,
    BIOMETRIC_LOGIN,
}
