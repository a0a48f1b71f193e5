package usecases

import com.velnedex.ballybet.casino.contracts.events.CasinoEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import sdk.SharedSdk

/** The app's events a casino screen reacts to: each renewal of the member's session is a session refresh. */
class ObserveGeneralEventsUseCase(sdk: SharedSdk) {
    val value: Flow<CasinoEvent> = sdk.session.sessionFlow().drop(1).map { CasinoEvent.SessionRefresh }
}
