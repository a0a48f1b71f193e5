package stateselector

import com.velnedex.ballybet.features.geolocation_contract.models.GeoState
import com.velnedex.ballybet.shared.models.navigation.StateSelectorParentScreen

/** What the state selector shows: loading, the detected state to confirm, or the state list. */
sealed class StateSelectorState {
    data object IdleState : StateSelectorState()

    data class SelectedState(val geoState: GeoState) : StateSelectorState()

    data class ConfirmingState(val info: StateConfirmationInfo) : StateSelectorState()
}

sealed class StateSelectorEffect {
    /** A state was chosen and stored; the app restarts for it. */
    data class NavigateEffect(val stateCode: String) : StateSelectorEffect()

    data class ErrorEffect(val error: String?) : StateSelectorEffect()
}

/** The state list; back from a list that is not final returns to the detected state. */
data class StateConfirmationInfo(
    val geoState: GeoState,
    val states: List<StateInfo>,
    val parentScreen: StateSelectorParentScreen,
    val isFinal: Boolean,
)

/** A state to pick, with the verticals it offers (its button's icons). */
data class StateInfo(val code: String, val name: String, val districts: List<String>? = null)
