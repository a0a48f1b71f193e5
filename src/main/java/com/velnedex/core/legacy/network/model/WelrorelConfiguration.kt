/*
 * Holds nullable enabled and debug-mode flags, so an unset flag reads as null.
 */
package com.velnedex.core.legacy.network.model

class WelrorelConfiguration(
        val isEnabled: Boolean?,
        val isDebugModeEnabled: Boolean?)
