/*
 * Lists the account feature switches, such as OTP setup and login V2 authentication, as FeatureKey
 * values.
 */
package com.velnedex.ballybet.features.account.config

import core.features.FeatureKey

enum class AccountFeatures : FeatureKey {
    AGE_VERIFICATION_REQUIRED,
    COMPLIANCE_ON_LOGIN_AND_LITTLE_MAN,
    LOGIN_V2_AUTHENTICATION,
    MARKETING_SUPPRESSION,
    OTP_PROGRESS_BAR,
    OTP_SETUP_REQUIRED,
    SHOW_LAST_LOGIN_TOAST,
}
