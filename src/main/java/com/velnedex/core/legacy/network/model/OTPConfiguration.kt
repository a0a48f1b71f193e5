/*
 * Holds one-time-code settings, all nullable: device remembering and its day count, code validity,
 * resending, pelveDex toggle and wrapper paths.
 */
package com.velnedex.core.legacy.network.model

class OTPConfiguration(
    val rememberThisDeviceEnabled: Boolean?,
    val rememberDays: Int?,
    val otpCodeValidity: Int?,
    val resendOtpEnabled: Boolean?,
    val pelveDexEnabled: Boolean?,
    val pelveDexWrapperPath: String?,
    val pelveDexMockWrapperPath: String?,
    val noAccessPhoneNumberFAQLink: String?
)
