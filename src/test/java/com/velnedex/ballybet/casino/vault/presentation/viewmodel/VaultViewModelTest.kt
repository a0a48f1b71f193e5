package com.velnedex.ballybet.casino.vault.presentation.viewmodel

import android.os.Looper
import androidx.compose.runtime.mutableStateListOf
import androidx.test.core.app.ApplicationProvider
import app.casino.banners.LobbyBannerDependencies
import app.casino.sections.CasinoSectionsManager
import app.di.AppComponent
import app.offers.model.CampaignEntity
import app.offers.model.OffersEntity
import app.offers.model.OffersEntityList
import bingo.BingoMapper
import campaignusecase.CampaignsUseCase
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.casino.lobby.data.model.LastPlayedGameBarState
import com.velnedex.ballybet.casino.lobby.data.repository.LobbyDataSource
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import com.velnedex.ballybet.casino.lobby.domain.jackpot.mapper.JackpotMapper
import com.velnedex.ballybet.casino.offers.domain.entity.CampaignType
import com.velnedex.ballybet.casino.vault.domain.provider.VaultSectionProvider
import com.velnedex.ballybet.casino.vault.domain.usecase.GetDfgRewardsUseCase
import dfg.DfgMapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import legacypromotion.LegacyPromotionUseCase
import model.GameLayoutState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import promotion.ImageScale
import promotion.PromotionCategoryEntity
import promotion.PromotionEntity
import promotion.PromotionsResponseEntity
import security.vault.VaultHeroBannerCreator
import security.vault.VaultRepository
import vaultdata.DfgRewardsDataSourceImpl
import vaultmodel.VaultUiEffect
import vaultstate.VaultUiState

/**
 * The vault's view model over the rewards category's sections (a game-link banner and a daily free
 * game section), the promotions page and the member's campaigns, as the container joins them.
 */
@RunWith(RobolectricTestRunner::class)
class VaultViewModelTest {
    private val hidden = GameLayoutState.GameLayoutHidden(false)
    private val banner = CasinoSectionModel.SectionItemGameLink("h1", "", "", "", hidden, 1, "starburst", "hero.png")
    private val dfg = CasinoSectionModel.SectionItemDynamicDfg(
        "d1", "Daily free game", "", "", hidden, 1, null, mutableStateListOf(CasinoGameItem.Game(name = "dfg1")), null, null, true, true,
    )
    private val rewards = object : LobbyDataSource {
        val asked = mutableListOf<String>()
        override suspend fun getSection(sectionName: String) = listOf(banner, dfg).also { asked += sectionName }
        override suspend fun getSuggestedGames() = error("not the vault's")
        override suspend fun getRemoteLastPlayedGameBar(): LastPlayedGameBarState = error("not the vault's")
        override suspend fun getCategoryList() = error("not the vault's")
    }
    private fun category(title: String) = PromotionsResponseEntity(
        listOf(PromotionCategoryEntity(title = "All", type = "grid", promotions = listOf(promotion(title)), columns = 1))
    )
    private fun promotion(title: String) = PromotionEntity(title, title, "", "promotions/$title", emptyList(), ImageScale(120), null)

    @Test
    fun `the vault shows the rewards' banner and daily free games with the promotions and offers, and both open the game's information`() = runBlocking {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        val source = DfgRewardsDataSourceImpl(rewards)
        val offers = OffersEntityList(emptyList<OffersEntity>())
        val viewModel = VaultViewModel(
            VaultSectionProvider(
                component.dfgTimerProvider.get(),
                CasinoSectionsManager(JackpotMapper(), DfgMapper(), BingoMapper()),
                LobbyBannerDependencies(
                    GetDfgRewardsUseCase(source),
                    object : LegacyPromotionUseCase {
                        override suspend fun getPromotions() = category("Legacy")
                    },
                    object : CampaignsUseCase {
                        override suspend fun getCampaigns(campaignType: CampaignType) = CampaignEntity(offers, category("Campaign"))
                    },
                    VaultHeroBannerCreator(VaultRepository(source)),
                    component.sharedSdkProvider.get(),
                ),
            ),
            component.dfgTimerProvider.get(),
        )
        shadowOf(Looper.getMainLooper()).idle()

        val content = (viewModel.stateHolder.uiState.value as VaultUiState.VaultState).content
        assertEquals(banner, content.banner)
        assertEquals(listOf(dfg), content.sections)
        assertEquals(true, content.dfgEnabled)
        // The campaign's promotions come first, then the promotions page's, under one category.
        assertEquals(listOf("Campaign", "Legacy"), content.primaryMeta.categories!!.single().promotions!!.map { it.title })
        assertEquals(offers, content.secondaryMeta)
        assertEquals(listOf("rewards", "rewards"), rewards.asked)

        viewModel.handleClick("", gameId = banner.gameTitle)
        assertEquals(VaultUiEffect.OpenGame("starburst"), viewModel.stateHolder.effects.first())
        viewModel.onGameClick(dfg.items!!.single(), 0)
        assertEquals(VaultUiEffect.OpenGame("dfg1"), viewModel.stateHolder.effects.first())
    }
}
