package semantics

/**
 * A class that encapsulates all scroll properties of the node.
 *
 * @property value returns the current position of the scroll
 * @property maxValue returns the maximum value of the scroll
 * @property reverseScrolling true if scroll axis should be reversed for accessibility
 */
class ScrollAxisRange(
    val value: () -> Float,
    val maxValue: () -> Float,
    val reverseScrolling: Boolean
) {

    /**
     * Calls both providers, so the printed values are the ones at the time of printing.
     */
    override fun toString(): String {
        return "ScrollAxisRange(value=${value()}, maxValue=${maxValue()}, " +
            "reverseScrolling=$reverseScrolling)"
    }
}
