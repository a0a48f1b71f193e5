package com.velnedex.ballybet.features.registration.data.model.registerUser

/** The status names the registration server answers a submit with (RegisterUserResponse.status). */
enum class RegisterUserRemoteStatus {
    SUCCESS,
    ACCOUNT_ALREADY_EXISTS,
    KYC_FAILED,
    CUSTOMER_UNDER_AGE_LIMIT,
    BLACK_LISTED,
    FAILED_RESIDENCE_CHECK,
    INVALID_CONTACT_DETAILS,
    INVALID_PHONE_DETAILS,
    FAILED,
    UNKNOWN,
}
