/*
 * Renders the vault screen from a VaultUiState: a full-width loading spinner while loading, or a
 * vertically scrolling column once content is present. VaultScreenComponent chooses the branch,
 * and VaultComponent lays out a banner, promotions content and an optional DFG section. The same
 * VaultViewModel feeds both the banner and the DFG section, while the PromotionViewModel and web
 * view client go only to the promotions content.
 */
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
import androidx.compose.ui.unit.dp

import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.SetBannerSection
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.dfg.SetDfgSection
import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import com.velnedex.ballybet.casino.promotions.presentation.screens.PromotionsContent
import com.velnedex.ballybet.casino.promotions.presentation.viewmodel.PromotionViewModel
import com.velnedex.ballybet.casino.vault.presentation.viewmodel.VaultViewModel
import com.velnedex.compose.components.LoadingSpinner
import com.velnedex.compose.theme.Paddings

@Composable
fun VaultScreenComponent(
    vaultUiState: VaultUiState,
    webViewClient: OfferTileWebViewClient,
    promotionViewModelInputs: PromotionViewModel,
    dfgInputs: VaultViewModel,
) {
    // Any state other than loading or content falls to the else branch and draws nothing.
    when (vaultUiState) {
        is VaultUiState.VaultLoadingState -> LoadingSpinner(modifier = Modifier.fillMaxWidth())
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

    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    // Screen width in dp as a float, shared by the promotions content and the DFG section; for
    // example, 360 becomes maxWidth 360.dp and weight 360f.
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()

    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .padding(vertical = Paddings.LargePadding)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Horizontal padding applies only to the banner and promotions; the DFG section sits
        // outside this column and spans the outer width.
        Column(
            modifier = Modifier.padding(horizontal = Paddings.LargePadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The banner must be a SectionItemGameLink, or this cast throws at composition.
            SetBannerSection(
                entity = vaultState.content.banner as CasinoSectionModel.SectionItemGameLink,
                inputs = dfgInputs,
            )

            PromotionsContent(
                promotionsResponseEntity = vaultState.content.primaryMeta,
                offerResponseModel = vaultState.content.secondaryMeta,
                viewModelInputs = promotionViewModelInputs,
                webViewClient = webViewClient,
                maxWidth = screenWidth.dp,
                paddingVal = Paddings.NoPadding,
                visible = false
            )
        }


        // Only the first section is shown; an empty list skips the DFG section entirely.
        vaultState.content.sections.takeIf { it.isNotEmpty() }?.let {
            // The first section must be a SectionItemDynamicDfg, or the cast throws; dfgEnabled is
            // passed as isCompact.
            SetDfgSection(
                entity = it[0] as CasinoSectionModel.SectionItemDynamicDfg,
                inputs = dfgInputs,
                isCompact = vaultState.content.dfgEnabled,
                weight = screenWidth,
            )
        }
    }
}
