package com.velnedex.ballybet.library.trackingcontract.acquisition

/** The acquisition events the app reports to its acquisition trackers (AppsFlyer, Income Access). */
enum class AcquisitionType {
    APP_LOGIN,
    REGISTRATION_VISIT,
    REGISTRATION_SUCCESS,
    REGISTRATION_DEPOSIT,
    REGISTRATION_FIRST_DEPOSIT,
    DEPOSIT_SUCCESS,
}
