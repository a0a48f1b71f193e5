/*
 * Lists three navigation targets: a home screen and two FAQ screens.
 */
package com.velnedex.core.microapps.otp

enum class OTPNavigationRoute {
    HOME,
    FAQ_NO_ACCESS_PHONE_NUMBER,
    FAQ_HOME
}
