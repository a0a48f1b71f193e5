/*
 * Pairs a bitmap drawable with an isCached flag and compares by both, so equal drawables with
 * different flags stay distinct.
 */
package drawable.holder

import android.graphics.drawable.BitmapDrawable

class DrawableResult(val drawable: BitmapDrawable, val isCached: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawableResult) return false
        return drawable == other.drawable && isCached == other.isCached
    }

    override fun hashCode(): Int {
        return drawable.hashCode() * 31 + isCached.hashCode()
    }
}
