/*
 * Builds a full-screen swipeable carousel screen: an optional background image, a brand logo, a
 * horizontal pager of pages with a dot indicator, up to two call-to-action buttons, HTML text, an
 * optional bottom image and a dismiss button in the top-end corner. Every parameter feeds straight
 * into a composable; the only remembered state is the pager position and the vertical scroll
 * offset. The float constants at the end supply dp sizes and are converted with .dp at each use.
 */
package com.velnedex.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velnedex.compose.R
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.components.buttons.defaults.SecondaryButton
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPagerIndicator

/**
 * Each nullable string hides its element when null. Headline and description are loaded as image
 * URLs, subtitle labels the first button, ctaText labels the second, and title is rendered as
 * HTML. backgroundColor is a packed color value handed to Color for each page.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun Pager(
    modifier: Modifier,
    title: String?,
    subtitle: String?,
    onPrimaryClick: () -> Unit,
    ctaText: String?,
    onSecondaryClick: () -> Unit,
    onDismiss: () -> Unit,
    pages: ArrayList<PagerPage>,
    isLoading: Boolean,
    showIndicator: Boolean,
    backgroundColor: ULong,
    logoUrl: String,
    headline: String?,
    description: String?,
    secondaryCta: Boolean
    ) {

    // Children are stacked in order: the background sits beneath the scrolling column, and the
    // dismiss button is added last so it is drawn on top.
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // This flag controls only the background image; the page dots depend on the page count
        // instead.
        if (showIndicator) {
            // Falls back to the bundled background when no remote one is given
            if (headline != null) {
                renderImage(
                    imageURL = headline,
                    modifier = Modifier
                        .fillMaxSize(),
                    scaleType = ContentScale.Crop,
                    contentDescription = "Background Logo"
                )
            } else {
                Image(
                    painter = painterResource(id = R.drawable.ic_background_logo),
                    contentDescription = "Background Logo",
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }
        }

        // Vertical scrolling lets content taller than the screen be reached on small devices.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(Paddings.ScreenTopPadding))
            // Fit keeps the logo's aspect ratio inside a 175dp width capped at 110dp tall. A 2:1
            // logo becomes 175 by 87.5dp, while a square one is limited to 110 by 110dp.
            renderImage(
                imageURL = logoUrl,
                modifier = Modifier
                    .padding(top = Paddings.LogoTopPadding, bottom = Paddings.LogoBottomPadding)
                    .width(logoSize.dp)
                    .heightIn(max = 110.dp),
                scaleType = ContentScale.Fit,
                contentDescription = "Brand logo"
            )

            // The page count is read from pages through a lambda each time the pager asks for it.
            val pagerState = rememberPagerState(pageCount = { pages.size })
            // Horizontal padding is 16dp while loading and Paddings.NoPadding otherwise. Content
            // padding is 0, so each page spans the pager's full width. Each page is produced by
            // PagerPageContent, whose returned function is invoked with this pager scope and the
            // page index.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .padding(horizontal = if (isLoading) pagerPadding.dp else Paddings.NoPadding)
                    .fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = noPadding.dp),
            ) { page ->
                PagerPageContent(Color(backgroundColor), pages)(this, page)
            }
            // With zero or one page no dots are shown.
            if (pages.size > 1) {
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    pageCount = pagerState.pageCount,
                    modifier = Modifier
                        .padding(top = indicatorTopPadding.dp),
                    activeColor = colorResource(id = R.color.pager_indicator_active)
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = Paddings.HugePadding, bottom = Paddings.SmallPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // Without braces only this button depends on subtitle. Its extra 16dp bottom
                // padding separates it from the second button.
                if (subtitle != null)
                    PrimaryButton(
                        modifier = Modifier
                            .padding(horizontal = pagerPadding.dp)
                            .fillMaxWidth(0.8f)
                            .padding(bottom = pagerPadding.dp),
                        backgroundColor = ballyColors.primaryButtonBackground,
                        onClick = onPrimaryClick,
                        text = subtitle
                    )
                if (ctaText != null) {
                    // Both styles call onSecondaryClick; secondaryCta only chooses the button's
                    // appearance.
                    if (secondaryCta) {
                        SecondaryButton(
                            modifier = Modifier
                                .padding(horizontal = pagerPadding.dp)
                                .fillMaxWidth(0.8f),
                            onClick = onSecondaryClick,
                            text = ctaText
                        )
                    } else {
                        PrimaryButton(
                            modifier = Modifier
                                .padding(horizontal = pagerPadding.dp)
                                .fillMaxWidth(0.8f),
                            onClick = onSecondaryClick,
                            text = ctaText
                        )
                    }
                }
            }

            // The theme's onSurface color is converted to an ARGB int for HtmlText, with a 16f
            // text size.
            if(title!=null) {
                HtmlText(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Paddings.SmallPadding),
                    html = title,
                    color = MaterialTheme.colors.onSurface.toArgb(),
                    textSize = 16f,
                    alignment = 4)
            }
            // The image is 36dp tall, and FillHeight lets its width follow its aspect ratio.
            if(description!=null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Paddings.HugePadding),
                    horizontalArrangement = Arrangement.Center
                ) {
                    renderImage(
                        imageURL = description,
                        modifier = Modifier.height(iconSize.dp),
                        scaleType = ContentScale.FillHeight,
                        contentDescription = stringResource(id = R.string.close_description)
                    )
                }
            }
        }

        // The button is aligned to the Box's top-end corner, outside the scrolling column, so it
        // stays in place while the content scrolls.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(Paddings.SmallPadding)
        ) {
            lambda1()
        }
    }
}

val noPadding = 0f
val indicatorTopPadding = 16f
/**
 * This aliases indicatorTopPadding, so changing that value also changes the pager padding and the
 * button insets, which are all 16f now.
 */
val pagerPadding = indicatorTopPadding

/**
 * Used as the logo width in dp.
 */
val logoSize = 175f
val logoTopPadding = 30f

/**
 * Used as the bottom image height in dp.
 */
val iconSize = 36f
