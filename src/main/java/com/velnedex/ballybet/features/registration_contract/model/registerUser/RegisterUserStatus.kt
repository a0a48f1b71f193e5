package com.velnedex.ballybet.features.registration_contract.model.registerUser

/** What a registration submit came to, as the form acts on it (RegisterUserStatusMapper2). */
enum class RegisterUserStatus {
    SUCCESS,
    ACCOUNT_ALREADY_EXISTS,
    KYC_FAILED,
    FAILED,
}
