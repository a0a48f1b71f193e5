/*
 * Lists view visibility states; fromBool maps false to GONE, never INVISIBLE.
 */
package com.velnedex.core.data.models.enums

enum class VisibilityType {
    VISIBLE,
    INVISIBLE,
    GONE;

    companion object {

        fun fromBool(visible: Boolean): VisibilityType =
            if (visible) VISIBLE else GONE
    }
}
