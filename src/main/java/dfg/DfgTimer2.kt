package dfg

import kotlinx.coroutines.flow.SharedFlow

/** The daily free game's count-down to the end of the day (DfgTimer). */
interface DfgTimer2 {
    fun startCountDownUntilEndOfDay()

    fun getFormattedTimeFlow(): SharedFlow<String>

    fun cancelCountDown()
}
