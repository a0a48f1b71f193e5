package com.velnedex.ballybet.casino.vault.presentation.screen

import vaultstate.VaultUiState

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration

import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameSectionEntity
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.setBannerSection
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.dfg.DfgSection
import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import com.velnedex.ballybet.casino.promotions.presentation.screens.promotionsContent
import com.velnedex.ballybet.casino.promotions.presentation.viewmodel.PromotionViewModel
import com.velnedex.ballybet.casino.vault.presentation.viewmodel.VaultViewModel
import com.velnedex.compose.components.loadingSpinner
import com.velnedex.compose.theme.Paddings

@Composable
fun VaultScreenComponent(
    vaultUiState: VaultUiState,
    webViewClient: OfferTileWebViewClient,
    promotionViewModelInputs: PromotionViewModel,
    dfgInputs: VaultViewModel,
) {
    // Any other state draws nothing.
    when (vaultUiState) {
        is VaultUiState.VaultLoadingState -> loadingSpinner(modifier = Modifier.fillMaxWidth())
        is VaultUiState.VaultState -> VaultComponent(
            vaultState = vaultUiState,
            webViewClient = webViewClient,
            promotionViewModelInputs = promotionViewModelInputs,
            dfgInputs = dfgInputs
        )

        else -> Unit
    }
}

@Composable
fun VaultComponent(
    vaultState: VaultUiState.VaultState,
    webViewClient: OfferTileWebViewClient,
    promotionViewModelInputs: PromotionViewModel,
    dfgInputs: VaultViewModel,
) {

    val scrollState = rememberScrollState()
    // The width in dp is read from the current configuration, so a configuration change recomposes
    // with the new value.
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()

    // The padding comes after verticalScroll, so it sits inside the scrolled content and scrolls
    // with it.
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .padding(vertical = Paddings.LargePadding)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Horizontal padding applies only to the banner and promotions, so the DFG section below
        // spans the full width.
        Column(
            modifier = Modifier.padding(horizontal = Paddings.LargePadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The banner must be a BannerEntity. Any other type makes this cast throw during
            // composition.
            setBannerSection(
                section = vaultState.content.banner as CasinoGameSectionEntity.BannerEntity,
                dfgInputs = dfgInputs,
            )

            promotionsContent(
                caroName = vaultState.content.primaryMeta,
                bottomCarouselName = vaultState.content.secondaryMeta,
                promotionViewModelInputs = promotionViewModelInputs,
                webViewClient = webViewClient,
                screenWidth = screenWidth,
                topSpace = Paddings.NoPadding,
                conceal = false
            )
        }


        // Only the first section is drawn, and nothing shows when the list is empty. That first
        // entry must be a DFGSectionEntity, or the cast throws ClassCastException.
        vaultState.content.sections.takeIf { it.isNotEmpty() }?.let {
            DfgSection(
                section = it[0] as CasinoGameSectionEntity.DFGSectionEntity,
                inputs = dfgInputs,
                dfgEnabled = vaultState.content.dfgEnabled,
                screenWidth = screenWidth,
            )
        }
    }
}
