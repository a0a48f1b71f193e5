package flows

import kotlinx.coroutines.flow.MutableStateFlow

/** State flow factories. */
object StateFlows {
    fun <T> asMutableStateFlow(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
