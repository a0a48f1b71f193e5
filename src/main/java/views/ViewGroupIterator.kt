/*
 * Mutable iterator over a ViewGroup's children that checks childCount afresh on each hasNext.
 */
package views

import android.view.View
import android.view.ViewGroup

internal class ViewGroupIterator(val viewGroup: ViewGroup) : MutableIterator<View> {

    private var index = 0

    override fun hasNext() = index < viewGroup.childCount

    override fun next() = viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    override fun remove() {
        // Steps index back, so the child that shifts into the freed slot is not skipped.
        viewGroup.removeViewAt(--index)
    }
}
