/*
 * Request outcomes; results carry ordinals, so declaration order matters.
 */
package com.velnedex.core.permission

enum class PermissionState {
    GRANTED,
    SHOW_RATIONALE,
    FRESH_REQUEST,
    PERMISSION_PERMANENTLY_DISABLED,
}
