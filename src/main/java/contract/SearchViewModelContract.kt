package contract

import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType

/** What the search screen asks of its view model beside the query (SearchViewModel). */
interface SearchViewModelContract {
    fun trackSearchResultsBarClick()

    fun showJackpotInfo(jackpotType: JackpotType, jackpotId: String)

    fun hideJackpotInfo(jackpotType: JackpotType, jackpotId: String)
}
