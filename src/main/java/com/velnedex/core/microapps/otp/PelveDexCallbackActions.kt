/*
 * Three callback action kinds: navigate, signal load complete, and track.
 */
package com.velnedex.core.microapps.otp

enum class PelveDexCallbackActions {
    NAVIGATE,
    LOAD_COMPLETE,
    TRACK
}
