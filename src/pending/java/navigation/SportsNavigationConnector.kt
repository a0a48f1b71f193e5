/*
 * Holds sports tab navigation state in a state flow and passes section events through a buffered
 * channel. highlightTab sets both section and tab and unlocks. updateSection runs only while
 * unlocked and for a different tab. It changes just the section, locks and flags an update, so
 * later updateSection calls do nothing until highlightTab or reset.
 */
package navigation

import com.velnedex.ballybet.sports_contract.navigation.model.SportsTabType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import logging.Logger
import sportsnavigation.SportsNavigationApi
import sportsstate.SportsNavigationState

class SportsNavigationConnector : SportsNavigationApi {

    /**
     * Both selections start as LOADING, and reset restores this same instance.
     */
    private val state = SportsNavigationState(SportsTabType.LOADING, SportsTabType.LOADING, true, true)
    override val stateFlow: MutableStateFlow<SportsNavigationState> = MutableStateFlow(state)
    private val sectionChannel = Channel<String>(Channel.BUFFERED)

    override fun reset() {
        stateFlow.value = state
    }

    override fun highlightTab(tab: SportsTabType) {
        Logger.debug("SPORTS SportsNavigationConnector lifecycle highlightTab - current state: ${stateFlow.value}")
        stateFlow.update { current ->
            current.copy(
                sectionSelected = tab,
                tabSelected = tab,
                isLocked = false,
                shouldUpdate = false
            )
        }
        Logger.debug("SPORTS SportsNavigationConnector lifecycle highlightTab -  after update: ${stateFlow.value}")
    }

    override fun updateSection(tabType: SportsTabType) {
        Logger.debug("SPORTS SportsNavigationConnector lifecycle updateSection - current state: ${stateFlow.value}")
        // A request for the tab already selected, or one made while locked, leaves the state
        // unchanged.
        if (!stateFlow.value.isLocked && tabType != stateFlow.value.tabSelected) {
            stateFlow.update { current ->
                current.copy(
                    sectionSelected = tabType,
                    tabSelected = current.tabSelected,
                    isLocked = true,
                    shouldUpdate = true
                )
            }
        }
        Logger.debug("SPORTS SportsNavigationConnector lifecycle updateSection - after update: ${stateFlow.value}")
    }

    override fun sendEvent(string: String) {
        // trySend does not suspend, so events can be sent from code outside a coroutine.
        sectionChannel.trySend(string)
    }

    /**
     * When a collection of this flow ends, the channel stays open and later events wait for the next collector.
     */
    override fun getEvents() = sectionChannel.receiveAsFlow()

}
