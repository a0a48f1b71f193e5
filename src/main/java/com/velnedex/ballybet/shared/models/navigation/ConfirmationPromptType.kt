package com.velnedex.ballybet.shared.models.navigation

/** Links that confirm a finished payment; the pattern matches the whole link. */
enum class ConfirmationPromptType(val pattern: String) {
    DEPOSIT_SUCCESS(".*depositSuccessful.*"),
    WITHDRAWAL_SUCCESS(".*withdrawalSuccessful.*"),
}
