package com.velnedex.core.microapps.onboarding

/**
 * Enum class used to route different actions sent from the Onboarding Micro-App to the
 * app's Navigation Graph.
 *
 * AUTHORISATION_FAILED: Indicates that the User's authorisation has been lost and they should be
 * log out of the app.
 * COMPLETE_COOL_OFF: Indicates that the User has completed their Cool-Off Period and should now be
 * allowed to complete the Registration process.
 * REGISTRATION_SUCCESSFUL: Indicates that the Onboarding process has been successfully completed and
 * should launch the app's main content.
 */
enum class OnboardingActions {
    AUTHORISATION_FAILED,
    /**
     * These three are not covered by the doc above; their handling is decided where the action is
     * routed.
     */
    SHOW_SS_MORE_INFO,
    SHOW_CONFIRM_MY_DETAILS,
    AUTH_ERROR,
    COMPLETE_COOL_OFF,
    REGISTRATION_SUCCESSFUL,
}
