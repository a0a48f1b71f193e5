package drawing

import P0.h_2
import f0.C0_2

/**
 * Value type pairing a width with a brush. equals compares width through h_2.a and brush through
 * equals. hashCode mixes both hashes with 31, and toString renders the width through h_2.d.
 */
class BorderStroke(val width: Float, val brush: C0_2) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BorderStroke) return false
        if (!h_2.a(this.width, other.width)) return false
        if (brush != other.brush) return false
        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + brush.hashCode()
        return result
    }

    override fun toString(): String {
        return "BorderStroke(width=${h_2.d(width)}, brush=$brush)"
    }


}
