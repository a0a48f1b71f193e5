/*
 * Holds four nullable fields, imageBitmap, canvas, canvasDrawScope and borderPath. They start null
 * and are assigned from outside. equals, hashCode and toString all work over exactly these four
 * fields, so two caches are equal when every pair of fields is equal.
 */
package drawing

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Path
import f0.p0_2
import h0.a_2

// The constructor argument is ignored.
class BorderCache(@Suppress("UNUSED_PARAMETER") flags: Int) {
    constructor() : this(0)

    var imageBitmap: p0_2? = null
    var canvas: Canvas? = null
    var canvasDrawScope: a_2? = null
    var borderPath: Path? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BorderCache) return false
        if (imageBitmap != other.imageBitmap) return false
        if (canvas != other.canvas) return false
        if (canvasDrawScope != other.canvasDrawScope) return false
        if (borderPath != other.borderPath) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so a fresh cache hashes to 0 (0, then 31*0+0 three times). Two
        // nulls also compare equal in equals, which keeps the two consistent.
        var result = imageBitmap?.hashCode() ?: 0
        result = 31 * result + (canvas?.hashCode() ?: 0)
        result = 31 * result + (canvasDrawScope?.hashCode() ?: 0)
        result = 31 * result + (borderPath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BorderCache(imageBitmap=$imageBitmap, canvas=$canvas, canvasDrawScope=$canvasDrawScope, borderPath=$borderPath)"
    }


}
