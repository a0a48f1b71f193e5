/*
 * Lists onboarding states with lowercase string values, including UNKNOWN.
 */
package com.velnedex.core.data.models.enums

enum class Onboarding(val value: String) {
    SHOW("show"),
    HIDE("hide"),
    UNKNOWN("unknown");
}
