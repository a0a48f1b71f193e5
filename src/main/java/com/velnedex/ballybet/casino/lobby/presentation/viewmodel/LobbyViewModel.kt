package com.velnedex.ballybet.casino.lobby.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.lobby.LobbyEventTracker
import app.lobby.action.LobbyAction
import app.lobby.bridge.SlideInputs
import com.velnedex.ballybet.casino.lobby.data.repository.LobbyDataSource
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.offers.LobbyUiStateManagerImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import effects.UiEffect
import entity.CategoryEntity
import entity.CategoryImage
import app.currency.LocaleCurrencyApi
import contract.JackpotsProvider2
import jackpot.Jackpot
import jackpot.JackpotManager
import java.text.NumberFormat
import java.util.Currency
import sdk.SharedSdk
import dfg.DfgTimer2
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import lobbystate.LobbyMenuState
import lobbystate.LobbyUiState
import lobbystate.OfferRemover
import androidx.compose.runtime.toMutableStateList
import player.media.ExoPlayerHolder
import player.media.PlayerFactory
import com.velnedex.ballybet.casino.lobby.presentation.input.IBingoGamesInput
import connector.BingoXmppConnector
import xmpp.BingoMessageData
import kotlinx.coroutines.flow.drop
import com.velnedex.ballybet.casino.game.domain.provider.LastPlayedGameProviderImpl
import lobbymodel.LastPlayedGameEntity

/**
 * The casino lobby: its category menu, the selected category's sections (from the lobby's data
 * source) and what a tap opens. A category's sections replace the previous ones; a load that gives
 * no sections is Empty.
 */
@HiltViewModel
class LobbyViewModel @Inject constructor(
    private val lobbyDataSource: LobbyDataSource,
    // The banners' and promotion tiles' click events
    val promotionTracker: LobbyEventTracker,
    // The jackpot sections' jackpots
    private val jackpotManager: JackpotManager,
    private val jackpotsProvider: JackpotsProvider2,
    private val sdk: SharedSdk,
    // The video banners' players
    private val playerFactory: PlayerFactory,
    private val dfgTimer: DfgTimer2,
    // The live bingo rooms' feed
    private val bingoXmppConnector: BingoXmppConnector,
    // The last played game's bar (its dismissal clears the stored game)
    val lastPlayedGameStore: LastPlayedGameProviderImpl,
) : ViewModel(), SlideInputs, IBingoGamesInput {
    val state = State()
    val lobby = Lobby()

    private val lobbyState = MutableStateFlow<LobbyUiState>(LobbyUiState.Loading)
    private val uiEffects = MutableStateFlow<UiEffect?>(null)
    private val menuState = MutableStateFlow<LobbyMenuState>(LobbyMenuState.Loading)
    private val videoPlayers = MutableStateFlow<List<ExoPlayerHolder>?>(null)
    private var category: String? = null
    private var loading: Job? = null

    inner class State {
        val lobbyState: StateFlow<LobbyUiState> get() = this@LobbyViewModel.lobbyState
        val uiEffects: StateFlow<UiEffect?> get() = this@LobbyViewModel.uiEffects
        val menuState: StateFlow<LobbyMenuState> get() = this@LobbyViewModel.menuState
        // One player per video banner, in the sections' order
        val videoPlayers: StateFlow<List<ExoPlayerHolder>?> get() = this@LobbyViewModel.videoPlayers
        // The casino SDK the screen reads the member's login and the feature flags from
        val sdk: SharedSdk get() = this@LobbyViewModel.sdk
    }

    inner class Lobby {
        fun selectCategory(category: String) = this@LobbyViewModel.selectCategory(category)

        /** Loads the selected category again, showing the loading state meanwhile. */
        fun reload() {
            lobbyState.value = LobbyUiState.Loading
            load()
        }

        /** Refreshes the sections in place once they have been shown. */
        fun refreshIfVisible() {
            if (lobbyState.value is LobbyUiState.LoadedState) load()
        }
    }

    fun selectCategory(category: String) {
        if (category == this.category) return
        this.category = category
        lobby.reload()
        loadMenu()
    }

    /** A category of the menu opens its sections. */
    fun onCategorySelected(index: Int, category: CategoryEntity) = selectCategory(category.id)

    /** A game tile opens the game's information page. */
    fun onGameClick(game: CasinoGameItem) {
        val name = when (game) {
            is CasinoGameItem.Game -> game.name
            is CasinoGameItem.GameItemFull -> game.name
            is CasinoGameItem.BingoGame -> game.name
            is CasinoGameItem.Placeholder -> null
        }
        if (!name.isNullOrEmpty()) setUiEffect(UiEffect.GameInfo(name))
    }

    /** A tile of a section opens the game's information page, wherever it stands. */
    override fun onGameClick(game: CasinoGameItem, index: Int) = onGameClick(game)

    /** The menu's compliance logo opens the responsible gaming page. */
    fun onComplianceLogoClicked() = setUiEffect(UiEffect.ResponsibleGaming)

    /** An offer tile's page opens a reward's page or the offer's. */
    fun handleAction(action: LobbyAction) = setUiEffect(
        when (action) {
            is LobbyAction.OpenReward -> UiEffect.OfferReward(action.url)
            is LobbyAction.OpenExternalContent -> UiEffect.Offer(action.url)
            is LobbyAction.OpenUrl -> UiEffect.Promotion(action.url)
        }
    )

    // A banner's, slide's or video banner's tap
    override fun handleClick(url: String, gameId: String?, isPreview: Boolean, name: String, position: Int) {
        promotionTracker.trackBannerClick(name, position, isPreview, false)
        when {
            !gameId.isNullOrEmpty() -> setUiEffect(UiEffect.GameInfo(gameId))
            url.isNotEmpty() -> setUiEffect(UiEffect.OpenUrl(url))
        }
    }

    /** The screen handled the last effect (null) or asks for another. */
    fun setUiEffect(effect: UiEffect?) {
        uiEffects.value = effect
    }

    // An offer tile whose page failed leaves the lobby (OfferComponent)
    val flowUpdater: OfferRemover = LobbyUiStateManagerImpl()
    val failedOfferState: MutableStateFlow<LobbyUiState> get() = lobbyState

    /** The lobby's categories, the open one selected (by its position in the menu). */
    private fun loadMenu() {
        viewModelScope.launch {
            val categories = lobbyDataSource.getCategoryList().map { CategoryEntity(it.id, it.title, listOf(CategoryImage(it.iconUrl))) }
            menuState.value = LobbyMenuState.Content(categories, categories.indexOfFirst { it.id == category })
        }
    }

    private fun load() {
        val category = category ?: return
        loading?.cancel()
        loading = viewModelScope.launch {
            // The first jackpot fetch ends before the sections are mapped, so a
            // legendary section finds its group's totals (the jackpot extras)
            jackpotsProvider.getAllJackpotsMap()
            val sections = lobbyDataSource.getSection(category)
            // The video banners get new players when the sections are shown anew (a category's
            // load); a refresh keeps the shown banners and their players.
            if (lobbyState.value !is LobbyUiState.LoadedState) {
                videoPlayers.value = playerFactory.buildMediaSources(sections.toMutableStateList<Any>())
            }
            lobbyState.value = if (sections.isEmpty()) {
                LobbyUiState.Empty
            } else {
                LobbyUiState.LoadedState(
                    sections,
                    sections.filterIsInstance<CasinoSectionModel.SectionItemBanner>().flatMap { it.offers },
                )
            }
            showJackpots(sections)
            // The last played game's bar follows each load (a game played since shows)
            lastPlayedGameStore.constructLastPlayedGameEntity()
        }
    }

    // The jackpot sections' amounts. The jackpots are fetched once for the lobby's
    // currency; a section shows those it names once they are in, and each change after that.
    private val jackpotCurrency: String = LocaleCurrencyApi(sdk).getCurrency()

    init {
        jackpotsProvider.initialiseJackpots(jackpotCurrency)
        viewModelScope.launch {
            jackpotManager.getJackpots().collect { data ->
                val sections = (lobbyState.value as? LobbyUiState.LoadedState)?.sections ?: return@collect
                data.meta?.let { showJackpot(sections, it) }
            }
        }
    }

    /** A jackpot shown on screen ticks while it stays there (its tile's subscribe effect). */
    fun subscribeToJackpot(type: JackpotType, jackpotName: String) = jackpotManager.startJackpot(type, jackpotName)

    fun unsubscribeFromJackpot(type: JackpotType, jackpotName: String) = jackpotManager.stopJackpot(type, jackpotName)

    override fun subscribeToJackpot(jackpotName: String, type: JackpotType) = subscribeToJackpot(type, jackpotName)

    override fun unsubscribeFromJackpot(jackpotName: String, type: JackpotType) = unsubscribeFromJackpot(type, jackpotName)

    private suspend fun showJackpots(sections: List<CasinoSectionModel>) {
        jackpotsProvider.getAllJackpotsMap().values.forEach { showJackpot(sections, it) }
    }

    /**
     * Sets [jackpot]'s amount (and its name, the key its ticker follows) on the sections' jackpots
     * of its id, and on the game tiles that follow it.
     */
    private fun showJackpot(sections: List<CasinoSectionModel>, jackpot: Jackpot) {
        val amount = formatAmount(jackpot.amount, jackpot.currencyIso.ifEmpty { jackpotCurrency })
        sections.forEach { section ->
            when (section) {
                is CasinoSectionModel.RedTigerSection -> section.jackpots.forEachIndexed { i, it ->
                    if (it.id == jackpot.id) section.jackpots[i] = it.copy(jackpotAmount = amount, jackpotName = jackpot.gameName, countdown = jackpot.expiryText)
                }
                is CasinoSectionModel.BlueprintSection -> section.jackpots.forEachIndexed { i, it ->
                    if (it.jackpotName == jackpot.id) section.jackpots[i] = it.copy(jackpotAmount = amount)
                }
                is CasinoSectionModel.CasinoSection -> section.games.forEachIndexed { i, game ->
                    if (game is CasinoGameItem.Game && game.jackpotId == jackpot.gameName) {
                        section.games[i] = game.copy(jackpot = CasinoGameItem.GameJackpot(jackpot.gameName, amount))
                    }
                }
                // A legendary section's tiers
                is CasinoSectionModel.LegendaryJackpot -> section.jackpots.forEachIndexed { i, it ->
                    if (it.id == jackpot.id) section.jackpots[i] = it.copy(amount = amount)
                }
                else -> {}
            }
        }
    }

    // The daily free games' count-down (their tiles' time left until the end of the day)
    private var countDown: Job? = null

    override fun start() {
        if (countDown?.isActive == true) return
        dfgTimer.startCountDownUntilEndOfDay()
        countDown = viewModelScope.launch {
            dfgTimer.getFormattedTimeFlow().collect { time ->
                (lobbyState.value as? LobbyUiState.LoadedState)?.sections?.filterIsInstance<CasinoSectionModel.SectionItemDynamicDfg>()?.forEach { section ->
                    section.items?.forEachIndexed { i, game ->
                        if (game is CasinoGameItem.GameItemFull && game.isDfg) section.items[i] = game.copy(dfgTime = time)
                    }
                }
            }
        }
    }

    override fun release() {
        countDown?.cancel()
        dfgTimer.cancelCountDown()
    }

    /** A daily free game's pick plays the game. */
    override fun select(game: CasinoGameItem, index: Int) {
        (game as? CasinoGameItem.GameItemFull)?.name?.let { setUiEffect(UiEffect.Game(it, false)) }
    }

    // The live bingo rooms. A tile on screen follows its room's stream while it stays there;
    // the feed's socket is open (on the member's url once logged in) while a tile follows one, and
    // each update shows the followed rooms' players, prize, ticket price and time to the next game.
    private val bingoStreams = mutableListOf<String>()

    init {
        viewModelScope.launch {
            bingoXmppConnector.getMessageFlow().collect { showBingoRooms(it) }
        }
        // A member who logs in or out while rooms are followed gets the feed anew, on their url.
        viewModelScope.launch {
            sdk.session.loggedInFlow().drop(1).collect { if (bingoStreams.isNotEmpty()) bingoXmppConnector.connect(it) }
        }
    }

    override fun subscribeBingo(streamId: String) {
        if (bingoStreams.isEmpty()) bingoXmppConnector.connect(sdk.session.isLoggedIn())
        bingoStreams += streamId
    }

    override fun unsubscribeBingo(streamId: String) {
        bingoStreams.remove(streamId)
        if (bingoStreams.isEmpty()) bingoXmppConnector.disconnect()
    }

    private fun showBingoRooms(data: BingoMessageData) {
        val sections = (lobbyState.value as? LobbyUiState.LoadedState)?.sections ?: return
        val rooms = data.bingoLobbyInfoResource.streams.filter { it.streamName in bingoStreams }.associateBy { it.streamName }
        sections.filterIsInstance<CasinoSectionModel.BingoSection>().forEach { section ->
            section.games.forEachIndexed { i, game ->
                val room = (game as? CasinoGameItem.BingoGame)?.let { rooms[it.bingoInformation.streamId] } ?: return@forEachIndexed
                val ticket = room.costPerCard?.get("1")
                section.games[i] = game.copy(
                    bingoInformation = game.bingoInformation.copy(
                        players = room.noPlayers.toString(),
                        prizeValue = room.lineAndFullHouseTotal?.get("1")?.let { formatAmount(it, jackpotCurrency) } ?: game.bingoInformation.prizeValue,
                        // A free ticket is left blank (its tile says so).
                        ticket = if (ticket == null || ticket == 0.0) "" else formatAmount(ticket, jackpotCurrency),
                        timer = room.startTime?.let { bingoTime(it - System.currentTimeMillis()) } ?: game.bingoInformation.timer,
                    )
                )
            }
        }
    }

    /** [amount] in [currencyCode], written as the member's locale writes money. */
    private fun formatAmount(amount: Double, currencyCode: String): String =
        NumberFormat.getCurrencyInstance(sdk.session.locale()).apply { currency = Currency.getInstance(currencyCode) }.format(amount)

    /** The time to the next game as minutes and seconds, e.g. 1:05 (0:00 once it has started). */
    private fun bingoTime(millis: Long): String = (millis.coerceAtLeast(0) / 1000).let { "%d:%02d".format(it / 60, it % 60) }
    // The last-played-game bar: the stored game (once the lobby's cache is initialised,
    // then on each load) with the bar's look; a hidden entry, or none, shows no bar
    val lastPlayedGameEntityFlow = MutableStateFlow(LastPlayedGameEntity(null, null, null))

    init {
        viewModelScope.launch {
            lastPlayedGameStore.events.collect { update ->
                lastPlayedGameEntityFlow.value = LastPlayedGameEntity(update.state.takeIf { update.isVisible }, null, update.barConfiguration)
            }
        }
        viewModelScope.launch { lastPlayedGameStore.observeGameCacheInitialised() }
    }

    /** The bar's play opens the game's page, or the game's information page when it doesn't play at once. */
    fun launchGame(gameId: String?, autoPlay: Boolean) {
        if (gameId.isNullOrEmpty()) return
        setUiEffect(if (autoPlay) UiEffect.Game(gameId, false) else UiEffect.GameInfo(gameId))
    }
}
