/*
 * Builds the casino lobby screen: a lazy list of lobby items fills the space above the last-played
 * bar and a growl slot, and a full-screen loader is emitted after the column while the state is
 * Loading. Inputs come through State holders, so changes to them recompose the screen. Offers
 * reach the list only from a loaded state. Two helpers pick between the new and older renderers
 * for blueprint and red tiger jackpot sections according to isEnabled.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens

import lobbymodel.CasinoSectionModel
import lobbymodel.LastPlayedGameEntity
import lobbymodel.SportsGrowlConfiguration
import uistate.LobbyUiState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fullstory.compose.fsUnmask
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.LobbyLastPlayedGameBarComponent
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots.SetBlueprintSection
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots.SetRedTigerSection
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.newjackpots.SetNewBlueprintSection
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.newjackpots.SetNewRedTigerSection
import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import com.velnedex.compose.components.fullScreenLoading

@Composable
fun LobbyScreen(
    menuStateHolder: State<Any?>,
    screenStateHolder: State<LobbyUiState>,
    offersWebViewClient: OfferTileWebViewClient,
    offerHeaders: String,
    inputs: LobbyViewModel,
    complianceLogoUrl: String,
    isEnabled: Boolean,
    lastPlayedGameEntityState: State<LastPlayedGameEntity>,
    sportsGrowlConfiguration: State<SportsGrowlConfiguration>,
    isCompact: Boolean,
    isPromoted: Boolean,
    isFeatured: Boolean,
    lobbyFooter: @Composable () -> Unit,
    growlComponent: @Composable (SportsGrowlConfiguration) -> Unit
) {

    // True only for the Empty state; any other state gives false.
    val isHighlighted = screenStateHolder.value is LobbyUiState.Empty
    // The safe cast yields null for every state but LoadedState, so the list gets no offers while
    // empty or loading.
    val offers = (screenStateHolder.value as? LobbyUiState.LoadedState)?.offers
    Column(
        modifier = Modifier
            .fillMaxSize().fsUnmask(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) lets the list take only the height left after the bar and growl below it are
        // measured, keeping them pinned at the bottom instead of scrolled away.
        LazyColumn(
            modifier = Modifier.weight(1f)
        ) {
            LobbyScreenItems(
                viewModel = inputs,
                offers = offers,
                offersWebViewClient = offersWebViewClient,
                offerHeaders = offerHeaders,
                isCompact = isCompact,
                isPromoted = isPromoted,
                isFeatured = isFeatured,
                isHighlighted = isHighlighted,
                complianceLogoUrl = complianceLogoUrl,
                isEnabled = isEnabled,
                menuStateHolder = menuStateHolder,
                screenStateHolder = screenStateHolder,
                lobbyFooter = lobbyFooter
            )
        }
        // Reading value here makes this screen recompose whenever the last-played entity changes,
        // such as after the bar's close button sets a game-less entity.
        LobbyLastPlayedGameBarComponent(lastPlayedGameEntity = lastPlayedGameEntityState.value, inputs = inputs)
        // The growl slot is given the current configuration; what it draws is decided by the
        // caller's lambda.
        growlComponent(sportsGrowlConfiguration.value)
    }
    // Sits outside the column, so the lobby content stays composed while the loader shows.
    if (screenStateHolder.value is LobbyUiState.Loading) {
        fullScreenLoading()
    }
}

@Composable
fun setBlueprintGameSection(
    isEnabled: Boolean,
    section: CasinoSectionModel.BlueprintSection,
    viewModel: LobbyViewModel,
    isCompact: Boolean,
    padding: Int
) {

    // isEnabled true selects the new jackpot renderer; false keeps the older one with the same
    // arguments.
    if (isEnabled) {
        SetNewBlueprintSection(section = section, vm = viewModel, isCompact = isCompact, padding = padding)
    } else {
        SetBlueprintSection(section = section, vm = viewModel, isCompact = isCompact, padding = padding)
    }
}

@Composable
fun setRedTigerGameSection(
    isEnabled: Boolean,
    section: CasinoSectionModel.RedTigerSection,
    viewModel: LobbyViewModel,
    isCompact: Boolean,
    padding: Int
) {

    // Same switch as the blueprint helper: true uses the new red tiger renderer.
    if (isEnabled) {
        SetNewRedTigerSection(section = section, vm = viewModel, isCompact = isCompact, padding = padding)
    } else {
        SetRedTigerSection(section = section, vm = viewModel, isCompact = isCompact, padding = padding)
    }
}
