package com.velnedex.ballybet.features.account.presentation.smartlock

/** What can go wrong with SmartLock; SmartLockErrorHandler reads them by this order. */
enum class SmartLockErrors {
    CREDENTIALS_PICKER_CANCELLED,
    NO_CREDENTIALS_PRESENT,
    SAVE_CREDENTIALS_FAILURE,
}
