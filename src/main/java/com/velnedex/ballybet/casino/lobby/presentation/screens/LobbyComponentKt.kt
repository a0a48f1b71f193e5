/*
 * Builds the casino lobby screen as a column: a weighted lazy list, then the last-played-game bar
 * and a slot the caller supplies. LobbyScreen reads the menu, sections, video-player and
 * legendary-jackpot states. It fills the list with the menu, one item for each loaded section and
 * a closing item that shows either a loading indicator or the tier content. setContent picks a
 * renderer for each section by its runtime type and hands it the view model as the input handler,
 * along with the animation flag and the screen width. The two jackpot wrappers only forward their
 * arguments to the section bodies.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.LobbyLastPlayedGameBarComponent
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel.CasinoSection
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel.BlueprintSection
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel.RedTigerSection
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel.SectionItemDynamicDfg
// The legendary jackpot section
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel.LegendaryJackpot
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots.SetLegendaryGameSection
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.dfg.SetDfgWrapper
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots.SetBlueprintSectionBody
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots.SetRedTigerSectionBody
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel.SectionItemBanner
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel.SectionItemGameLink
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel.SectionItemSlides
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel.SectionItemUrl
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.VideoBanner
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.SetBannerSection
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.slide.SetSlideSection
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.SetGamesSection
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.offerpromotion.renderPromotionSection
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymenu.LobbyMenu
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import com.velnedex.compose.components.FullScreenLoading
import com.velnedex.compose.theme.Paddings
import androidx.compose.ui.unit.dp
import lobbystate.LobbyMenuState
import lobbystate.LobbyUiState
import lobbystate.LobbyUiState.LoadedState
import player.media.ExoPlayerHolder
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel.BingoSection

@Composable
fun LobbyScreen(
    menuState: State<LobbyMenuState>,
    sectionsState: State<LobbyUiState>,
    offerTileWebViewClient: OfferTileWebViewClient,
    frameUrl: String,
    viewModel: LobbyViewModel,
    userName: String,
    isLoading: Boolean,
    videoPlayersState: State<List<ExoPlayerHolder>?>,
    legendaryJackpotState: State<Boolean>,
    loggedIn: Boolean,
    isJackpotEnabled: Boolean,
    animationsEnabled: Boolean,
    tierContent: @Composable () -> Unit,
    bottomSpace: @Composable () -> Unit,
) {
    // Reading each State's value here subscribes this composable, so a new player list or a
    // changed legendary flag recomposes the whole screen.
    val videoPlayers = videoPlayersState.value
    val isLegendaryJackpotEnabled = legendaryJackpotState.value
    Column {
        // The weight gives the list all the height the bar and the bottom slot leave free, so
        // those two stay pinned under the scrolling content instead of scrolling with it.
        LazyColumn(modifier = Modifier.weight(1f)) {
            // The menu is the first list item, so it scrolls away with the sections rather than
            // staying fixed on screen.
            item {
                LobbyMenu(
                    state = menuState.value,
                    inputs = viewModel,
                    isModalMode = isLoading,
                    complianceLogoUrl = "",
                    showComplianceIcon = false,
                )
                // Large gap between the menu and the first section item.
                Spacer(modifier = Modifier.height(Paddings.LargePadding))
            }
            // setContent is an inline LazyListScope extension, so its items are added straight
            // into this list between the menu item and the closing item.
            setContent(
                uiState = sectionsState.value,
                videoPlayers = videoPlayers ?: emptyList(),
                viewModel = viewModel,
                offerTileWebViewClient = offerTileWebViewClient,
                frameUrl = frameUrl,
                animationsEnabled = animationsEnabled,
                isJackpotEnabled = isJackpotEnabled,
                isLegendaryJackpotEnabled = isLegendaryJackpotEnabled,
                // The legendary section's games follow the member's login
                loggedIn = loggedIn,
            )
            // Always the last list item. While the sections state is Loading, the loader sits
            // where the tier content would be; in every other state, including loaded, the tier
            // content shows after the sections.
            item {
                if (sectionsState.value is LobbyUiState.Loading) {
                    FullScreenLoading()
                } else {
                    tierContent()
                }
            }
        }
        // The last-played-game bar stays under the list (LobbyComponentKt.2.kt's place for it)
        LobbyLastPlayedGameBarComponent(lastPlayedGameEntity = viewModel.lastPlayedGameEntityFlow.collectAsState().value, inputs = viewModel)
        // Drawn last in the column, under the last-played-game bar.
        bottomSpace()
    }
}

/**
 * Adds the section items to the list. Only a LoadedState yields section items, followed by a large
 * spacer; any other state adds just one medium spacer.
 */
private inline fun LazyListScope.setContent(
    uiState: LobbyUiState,
    videoPlayers: List<ExoPlayerHolder>,
    viewModel: LobbyViewModel,
    offerTileWebViewClient: OfferTileWebViewClient,
    frameUrl: String,
    animationsEnabled: Boolean,
    isJackpotEnabled: Boolean,
    isLegendaryJackpotEnabled: Boolean,
    loggedIn: Boolean,
) {
    // The smart cast lets the branch read uiState.sections directly.
    if (uiState is LoadedState) {
        uiState.sections.forEachIndexed { index, section ->
            item(key = index) {
                // The width is read from the current configuration inside each item. It goes on as
                // dp to game sections, as a Float to promotions, slides and daily free games, and
                // as a raw Int to the rest.
                val screenWidthDp = LocalConfiguration.current.screenWidthDp
                // Every section, even one that draws nothing, gets this padded box, so an empty
                // section still takes up its padding in the list.
                Box(modifier = Modifier.padding(Paddings.MediumPadding), contentAlignment = Alignment.TopStart) {
                    when (section) {
                        is CasinoSection -> {
                            // The section's games are passed separately from the section itself.
                            SetGamesSection(section, section.games, viewModel, animationsEnabled, screenWidthDp.dp)
                        }

                        is SectionItemBanner -> {
                            // The frame URL goes in as launcherOpen, and the animation flag also
                            // controls full-frame swiping.
                            renderPromotionSection(
                                entity = section,
                                inputs = viewModel,
                                client = offerTileWebViewClient,
                                launcherOpen = frameUrl,
                                fullFrameSwipeEnabled = animationsEnabled,
                                scaletag = screenWidthDp.toFloat()
                            )
                        }

                        // The jackpot sections
                        is RedTigerSection -> {
                            // The shared jackpot flag is passed as isEnabled, and the body decides
                            // what to show with it.
                            setRedTigerGameSection(
                                isEnabled = isJackpotEnabled,
                                section = section,
                                viewModel = viewModel,
                                animationsEnabled = animationsEnabled,
                                screenWidthDp = screenWidthDp,
                            )
                        }

                        is BlueprintSection -> {
                            setBlueprintGameSection(
                                isEnabled = isJackpotEnabled,
                                section = section,
                                viewModel = viewModel,
                                animationsEnabled = animationsEnabled,
                                screenWidthDp = screenWidthDp,
                            )
                        }

                        is SectionItemSlides -> {
                            // With the animation flag off, slides do not auto-play.
                            SetSlideSection(
                                layout = section.layout,
                                slides = section.slides,
                                title = section.title,
                                inputs = viewModel,
                                isAutoPlay = animationsEnabled,
                                spacing = screenWidthDp.toFloat()
                            )
                        }

                        is SectionItemGameLink -> {
                            // The same medium padding the surrounding box uses is passed in.
                            SetBannerSection(entity = section, inputs = viewModel, padding = Paddings.MediumPadding)
                        }

                        is SectionItemUrl -> {
                            // Video players are matched to video banners by their order among the sections.
                            val videoBannerItems = uiState.sections.filterIsInstance<SectionItemUrl>()
                            // Gives this banner's position among the URL sections only. For
                            // sections [Casino, UrlA, Banner, UrlB], UrlB gets 1 and uses
                            // videoPlayers[1]. This local index shadows the item index. indexOf
                            // matches by equality, so two equal URL sections share the first one's
                            // position.
                            val index = videoBannerItems.indexOf(section)
                            // When the list is not empty, it must hold a player for every URL
                            // section in the same order, because the lookup below is unchecked.
                            if (videoPlayers.isNotEmpty()) {
                                VideoBanner(
                                    entity = section,
                                    inputs = viewModel,
                                    playerWrapper = videoPlayers[index],
                                    screenWidth = screenWidthDp
                                )
                            }
                        }
                        // The daily free games' section
                        is SectionItemDynamicDfg -> {
                            // Gets the section, the view model, the animation flag and the width
                            // as a Float.
                            SetDfgWrapper(section, viewModel, animationsEnabled, screenWidthDp.toFloat())
                        }
                        // The legendary jackpot section. When the flag is off, the
                        // section keeps its list slot and padding but draws nothing inside it.
                        is LegendaryJackpot -> {
                            // This flag comes from its own state, separate from the jackpot flag
                            // the other jackpot sections use.
                            if (isLegendaryJackpotEnabled) {
                                // The login status decides what the legendary section shows.
                                SetLegendaryGameSection(section, viewModel, loggedIn, screenWidthDp)
                            }
                        }
                        // The live bingo rooms, a games section whose tiles follow their rooms
                        is BingoSection -> {
                            // The bingo section is rebuilt as a CasinoSection from its own id,
                            // titles, name, layout, columns and games, so the ordinary games
                            // renderer can draw it. The view model is passed a second time as an
                            // extra trailing argument.
                            SetGamesSection(
                                CasinoSection(section.sectionId, section.title, section.subtitle, section.name, section.layout, section.columns, section.games),
                                section.games, viewModel, animationsEnabled, screenWidthDp.dp, viewModel,
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
        // Large gap after the last section, before the closing item.
        item {
            Spacer(modifier = Modifier.height(Paddings.LargePadding))
        }
    } else {
        item {
            // With no sections loaded, only this small gap stands between the menu and the closing
            // item.
            Spacer(modifier = Modifier.height(Paddings.MediumPadding))
        }
    }
}

/**
 * Forwards a blueprint jackpot section to its body, passing the view model as the events handler
 * and keeping the width as an Int.
 */
@Composable
fun setBlueprintGameSection(
    isEnabled: Boolean,
    section: BlueprintSection,
    viewModel: LobbyViewModel,
    animationsEnabled: Boolean,
    screenWidthDp: Int,
) {
    SetBlueprintSectionBody(
        isEnabled = isEnabled,
        section = section,
        events = viewModel,
        animationsEnabled = animationsEnabled,
        screenWidthDp = screenWidthDp
    )

}

/**
 * Forwards a red tiger jackpot section to its body in the same way, with the view model as the
 * events handler.
 */
@Composable
fun setRedTigerGameSection(
    isEnabled: Boolean,
    section: RedTigerSection,
    viewModel: LobbyViewModel,
    animationsEnabled: Boolean,
    screenWidthDp: Int,
) {
    SetRedTigerSectionBody(
        isEnabled = isEnabled,
        section = section,
        events = viewModel,
        animationsEnabled = animationsEnabled,
        screenWidthDp = screenWidthDp,
    )

}
