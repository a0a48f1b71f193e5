package collectors

import app.session3.SessionData
import com.velnedex.ballybet.casino.offersinfo.presentation.viewmodel.OfferInfoViewModel
import kotlinx.coroutines.flow.FlowCollector
import offerinfo.OfferInfoState

/**
 * Loads the offer page for each session the member has, with freshly read headers; no session
 * (logged out) leaves the state as it is.
 */
internal class SessionDataCollector(
    private val viewModel: OfferInfoViewModel,
    private val offerUrl: String,
) : FlowCollector<SessionData?> {
    override suspend fun emit(value: SessionData?) {
        if (value != null) viewModel.uiState.value = OfferInfoState.Loaded(viewModel.headersProvider(), offerUrl)
    }
}
