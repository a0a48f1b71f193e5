/*
 * Second-factor kinds that pick which strong-auth screen is shown.
 */
package com.velnedex.core.legacy.login

enum class StrongAuthType {
    SSN,
    OTP
}
