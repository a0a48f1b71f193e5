/*
 * Renders the promotions screen with Jetpack Compose. While the state is loading it shows a
 * spinner; once loaded it shows a titled column whose flow row lays out promotion image tiles
 * followed by offer web-view tiles. PromotionScreenComponent unpacks the loaded state and passes
 * it down through PromotionsContent and PromotionListComponent: the first category's promotions,
 * that category's column count, and the offer list. Each tile's width is maxWidth divided by the
 * column count, minus side paddings, times the tile's scale or width factor. Clicks on promotion
 * tiles go to the view model's onPromotionsElementItemClicked.
 */
package com.velnedex.ballybet.casino.promotions.presentation.screens

import uimodel.PromoState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.offers.presentation.screen.OfferTileWebView
import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import com.velnedex.ballybet.casino.promotions.presentation.viewmodel.PromotionViewModel
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.components.LoadingSpinner
import com.velnedex.compose.theme.Paddings
import app.offers.model.OffersEntity
import app.offers.model.OffersEntityList
import promotion.PromotionEntity
import promotion.PromotionsResponseEntity

@Composable
fun PromotionScreenComponent(
    uiStateHolder: State<PromoState>,
    viewModelInputs: PromotionViewModel,
    webViewClient: OfferTileWebViewClient,
    maxWidth: Dp
) {
    // Reading uiStateHolder.value here makes this composable recompose when the state changes; any
    // state other than Loading or LoadedPromoState renders nothing.
    when (uiStateHolder.value) {
        is PromoState.Loading -> {
            LoadingSpinner(Modifier.fillMaxSize())
        }

        is PromoState.LoadedPromoState -> {
            // The explicit cast is needed because value is an interface property of State, so
            // Kotlin cannot smart-cast it after the is check.
            val promotionUiModel = (uiStateHolder.value as PromoState.LoadedPromoState).categories

            val offersUiModel = (uiStateHolder.value as PromoState.LoadedPromoState).offersList

            // Passing visible = false leaves out the vertical scroll modifier in
            // PromotionsContent.
            PromotionsContent(
                promotionUiModel,
                offersUiModel,
                viewModelInputs,
                webViewClient,
                maxWidth,
                Paddings.LargePadding,
                visible = false
            )
        }

        else -> {
        }
    }
}

@Composable
fun PromotionsContent(
    promotionsResponseEntity: PromotionsResponseEntity,
    offerResponseModel: OffersEntityList?,
    viewModelInputs: PromotionViewModel,
    webViewClient: OfferTileWebViewClient,
    maxWidth: Dp,
    paddingVal: Dp,
    visible: Boolean = true
) {
    // A non-null but empty category list returns before anything is drawn, including the title; a
    // null list falls through and shows the title with no promotions.
    if (promotionsResponseEntity.categories?.isEmpty() == true) return
    val categories = promotionsResponseEntity.categories
    // Only the first category is used; when categories is null, both the promotions and the column
    // count come out null.
    val promoListModel = categories?.get(0)?.promotions
    val selectedColumnsValue = categories?.get(0)?.columns
    // Missing offers become an empty list, so the offers block simply draws no tiles.
    val offers = offerResponseModel?.offerEntityList ?: emptyList()

    val modifier = Modifier
        .fillMaxSize()
        .padding(horizontal = paddingVal)
        .let { if (visible) it.verticalScroll(rememberScrollState()) else it }

    Column(
        modifier = modifier
    ) {
        Text(
            text = stringResource(R.string.page_title_promotions_string),
            modifier = Modifier.padding(vertical = Paddings.LargePadding),
            style = MaterialTheme.typography.h5
        )

        PromotionListComponent(
            offers,
            promoListModel,
            selectedColumnsValue,
            viewModelInputs,
            webViewClient,
            maxWidth,
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PromotionListComponent(
    offers: List<OffersEntity>,
    promotions: List<PromotionEntity?>?,
    selectedColumns: Int?,
    viewModelInputs: PromotionViewModel,
    webViewClient: OfferTileWebViewClient,
    maxWidth: Dp,
) {
    // A null column count is treated as one column; for example, a maxWidth of 360.dp with 3
    // columns gives 120.dp per item.
    val itemWidth = maxWidth / (selectedColumns ?: 1)

    // One or two columns get no side padding, while three or more get MediumPadding on each side.
    val padding =
        if (selectedColumns == null || selectedColumns <= 2) Paddings.NoPadding else Paddings.MediumPadding

    // Every promotion and offer tile shares this chain. The shadow is applied before the clip so
    // it is drawn outside the clipped rounded content.
    val widthModifier =
        Modifier
            .padding(PaddingValues(start = padding, end = padding, bottom = Paddings.MediumPadding))
            .shadow(Paddings.MediumPadding, RoundedCornerShape(Paddings.MediumPadding))
            .clip(RoundedCornerShape(Paddings.MediumPadding))

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Promotions are emitted first and offers after them, all in one flow that wraps to a new
        // line when a row runs out of width.
        FlowRow(
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.spacedBy(Paddings.LargePadding)
        ) {
            PromotionsBlockComponent(promotions, widthModifier, itemWidth, viewModelInputs)

            OffersBlockComponent(
                offerList = offers,
                widthModifier,
                itemWidth,
                viewModelInputs,
                webViewClient
            )
        }
    }
}

@Composable
fun PromotionsBlockComponent(
    promotionList: List<PromotionEntity?>?,
    modifier: Modifier,
    itemWidth: Dp,
    viewModelInputs: PromotionViewModel
) {
    // A null list draws nothing, but a null item still produces a tile with an empty image URL and
    // zero height.
    promotionList?.let { promotionList ->
        for (item in promotionList) {

            // Width is itemWidth minus two MediumPaddings, times scale (default 1); for example,
            // an itemWidth of 120.dp, a MediumPadding of 8.dp and a scale of 2 give 208.dp.
            renderImage(
                imageURL = item?.image ?: "",
                modifier = modifier
                    .width((itemWidth - Paddings.MediumPadding * 2) * (item?.size?.scale ?: 1))
                    .height((item?.size?.height ?: 0).dp)
                    .clickable {
                        // The item is passed on as is, so the view model can receive null.
                        viewModelInputs.onPromotionsElementItemClicked(
                            item
                        )
                    },
                scaleType = ContentScale.Crop
            )
        }

    }
}

@Composable
fun OffersBlockComponent(
    offerList: List<OffersEntity>,
    modifier: Modifier,
    itemWidth: Dp,
    viewModelInputs: PromotionViewModel,
    webViewClient: OfferTileWebViewClient
) {

    // Each tile's height is taken directly from size.height as dp.
    for (item in offerList) {
        // Tile width: column width without side paddings, scaled by the tile's width factor
        Box(
            modifier = modifier
                .width((itemWidth - Paddings.MediumPadding * 2) * item.size.widthFactor)
                .height(item.size.height.dp)
        ) {

            // The same webViewClient instance is handed to every offer tile.
            OfferTileWebView(
                webViewClient = webViewClient,
                offerViewModel = item,
                viewModelInputs = viewModelInputs
            )
        }
    }
}
