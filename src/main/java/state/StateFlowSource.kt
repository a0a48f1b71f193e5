/*
 * Gives read access to a state stream that always holds a current value.
 */
package state

import kotlinx.coroutines.flow.StateFlow

interface StateFlowSource<T> {
    val stateFlow: StateFlow<T>
}
