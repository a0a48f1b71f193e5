package semantics

/**
 * A data class to describe progress bar's range info.
 *
 * @property current the current progress value
 * @property range the range of the progress bar
 * @property steps the number of steps in the range
 */
data class ProgressBarRangeInfo(
    val current: Float,
    val range: ClosedFloatingPointRange<Float>,
    val steps: Int
) {

    init {
        // Keeps equals reflexive, because a NaN current would differ from itself.
        require(!current.isNaN()) { "current must not be NaN" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressBarRangeInfo) return false

        if (current != other.current) return false
        if (range != other.range) return false
        return steps == other.steps
    }

    /**
     * Example: current 0f, range 0f..0f, steps 0 gives (31 * 0f.hashCode() + range.hashCode()) *
     * 31 + 0.
     */
    override fun hashCode(): Int {
        var result = current.hashCode()
        result = 31 * result + range.hashCode()
        result = 31 * result + steps
        return result
    }

    companion object {
        /**
         * Range information with a zero value and an empty range.
         */
        val Indeterminate = ProgressBarRangeInfo(0f, 0f..0f, 0)
    }
}
