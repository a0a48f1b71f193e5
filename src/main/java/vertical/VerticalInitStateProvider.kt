package vertical

import com.velnedex.ballybet.core.navigation.models.VerticalType

/** Which verticals have an open, set-up screen (the vertical activity marks it, and clears it on close). */
class VerticalInitStateProvider {
    private val setUp = mutableSetOf<VerticalType>()

    fun setState(vertical: VerticalType, isSetup: Boolean) {
        if (isSetup) setUp += vertical else setUp -= vertical
    }

    fun isInitialized(vertical: VerticalType): Boolean = vertical in setUp
}
