/*
 * Draws a shortcut panel of a header, an optional tappable banner and a grid of icon tiles, where
 * the tiles depend on the state passed in. SoldaVanIconButtons picks the tile list from the state
 * and hands it to BoxedIconButtonGrid. For the standard logged-in layout and the logged-out
 * layout, part of that list comes from createAlwaysPresentBoxedIconButtonData. Every tap only
 * reports through the AnalyticsTracker. Tile taps send a SoldaVan event and then a Firebase event,
 * and a banner tap sends a single SoldaVan event.
 */
package com.velnedex.ballybet.ui.features.main.view.soldavan.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import buttons.BoxedIconButtonData
import com.velnedex.ballybet.R
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty
import com.velnedex.ballybet.ui.features.main.view.soldavan.models.SoldaVanEventType
import com.velnedex.compose.components.buttons.boxed.BoxedIconButtonGrid
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import state.LittleManState
import app.analytics2.AnalyticsTracker

/**
 * Shows the image at bannerUrl across the full width inside a padded box. Because padding is
 * applied before clickable in the modifier chain, the outer padding margin does not respond to
 * taps and only the inner area does.
 */
@Composable
private fun ConfigurableBanner(
    onClick: () -> Unit,
    bannerUrl: String
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxWidth()
            .padding(Paddings.MediumPadding)
            .clickable {
                // The banner does nothing on its own when tapped, so all behaviour, here only
                // analytics, comes from the caller's callback.
                onClick()
            }
    ) {
        // FillWidth scales the image to the box's width and keeps its aspect ratio, so the
        // banner's height follows the image's proportions.
        bannerUrl.renderImage(
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * Renders the header, then the banner when bannerUrl is not null, then a tile grid chosen by
 * state. A LoggedIn state gives four tiles in either layout, and a LoggedOut state gives two. Any
 * other state gets no grid, so only the header and an optional banner appear.
 */
@Composable
fun SoldaVanIconButtons(
    state: LittleManState,
    eventHandler: AnalyticsTracker,
    bannerUrl: String?
) {
    // The context is read once during composition and captured by the click lambdas and the
    // non-composable helper, because neither can read LocalContext when it runs.
    val context: Context = LocalContext.current

    // The background is applied before the large padding, so the gradient also fills the padded
    // border around the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.a(
                    listOf(
                        ballyColors().gradientStart,
                        ballyColors().gradientEnd
                    )
                )
            )
            .padding(Paddings.LargePadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header comes first in every state, above the banner and the grid.
        YourShortcutsText()
        // A null URL drops the banner entirely, so no empty space is left for it.
        if (bannerUrl != null) {
            // state.banner().label is evaluated inside the lambda, so it is read when the banner
            // is tapped and not when it is composed. This happens for any state, including
            // LoggedOut.
            ConfigurableBanner(
                onClick = {
                    eventHandler.trackSoldaVanEvent(
                        context = context,
                        type = SoldaVanEventType.BANNER,
                        label = state.banner().label
                    )
                },
                bannerUrl = bannerUrl
            )
        }
        // The branch is chosen from the state passed to this call. A new state object causes
        // recomposition, which rebuilds the tile list and its lambdas.
        when (state) {
            is LittleManState.LoggedIn -> {
                // Comparing with == true means a null flag, if the property is nullable, falls
                // through to the standard layout instead of failing.
                val isAlternative = state.options.isAlternative == true
                if (isAlternative) {
                    // The alternative layout shows Withdraw, DFG, Game history and Help, in that
                    // order, and has no Play responsibly tile. Its Help tile is built inline with
                    // the same tracking calls as the shared helper, so a change to Help tracking
                    // has to be made in both places.
                    BoxedIconButtonGrid(
                        boxedIconButtonData = listOf<BoxedIconButtonData>(
                            BoxedIconButtonData(
                                title = R.string.little_man_title_withdraw,
                                contentDescription = R.string.little_man_title_withdraw,
                                drawableImage = R.drawable.ic_litteman_withdraw,
                                onItemClick = {
                                    eventHandler.trackSoldaVanEvent(
                                        context = context,
                                        type = SoldaVanEventType.WITHDRAW,
                                        true,
                                        null
                                    )
                                    eventHandler.trackFirebaseEvent(
                                        FireBaseEventProperty.EventName.CLICK_WITHDRAW,
                                        FireBaseEventProperty.Label.WITHDRAW
                                    )
                                }
                            ),
                            BoxedIconButtonData(
                                title = R.string.little_man_title_dfg,
                                contentDescription = R.string.little_man_title_dfg,
                                drawableImage = R.drawable.ic_litteman_dfg,
                                onItemClick = {
                                    eventHandler.trackSoldaVanEvent(
                                        context = context,
                                        type = SoldaVanEventType.DFG,
                                        true
                                    )
                                    eventHandler.trackFirebaseEvent(
                                        FireBaseEventProperty.EventName.CLICK_DFG,
                                        FireBaseEventProperty.Label.DFG
                                    )
                                }
                            ),
                            BoxedIconButtonData(
                                title = R.string.little_man_title_history,
                                contentDescription = R.string.little_man_title_history,
                                drawableImage = R.drawable.ic_litteman_history,
                                onItemClick = {
                                    eventHandler.trackSoldaVanEvent(
                                        context = context,
                                        type = SoldaVanEventType.GAME_HISTORY,
                                        true,
                                        null
                                    )
                                    eventHandler.trackFirebaseEvent(
                                        FireBaseEventProperty.EventName.CLICK_GAMING_HISTORY,
                                        FireBaseEventProperty.Label.GAMING_HISTORY
                                    )
                                }
                            ),
                            BoxedIconButtonData(
                                title = R.string.little_man_title_help,
                                contentDescription = R.string.little_man_title_help,
                                drawableImage = R.drawable.ic_litteman_help,
                                onItemClick = {
                                    eventHandler.trackSoldaVanEvent(
                                        context = context,
                                        type = SoldaVanEventType.HELP
                                    )
                                    eventHandler.trackFirebaseEvent(
                                        FireBaseEventProperty.EventName.CLICK_HELP_AND_FAQ,
                                        FireBaseEventProperty.Label.HELP_AND_FAQ
                                    )
                                }
                            )
                        )
                    )
                } else {
                    // The standard layout lists Withdraw and Game history, then appends the
                    // helper's Help and Play responsibly tiles with list concatenation. That gives
                    // four tiles in that order.
                    BoxedIconButtonGrid(
                        boxedIconButtonData = listOf<BoxedIconButtonData>(
                            BoxedIconButtonData(
                                title = R.string.little_man_title_withdraw,
                                contentDescription = R.string.little_man_title_withdraw,
                                drawableImage = R.drawable.ic_litteman_withdraw,
                                onItemClick = {
                                    eventHandler.trackSoldaVanEvent(
                                        context = context,
                                        type = SoldaVanEventType.WITHDRAW,
                                        true,
                                        null
                                    )
                                    eventHandler.trackFirebaseEvent(
                                        FireBaseEventProperty.EventName.CLICK_WITHDRAW,
                                        FireBaseEventProperty.Label.WITHDRAW
                                    )
                                }
                            ),
                            BoxedIconButtonData(
                                title = R.string.little_man_title_history,
                                contentDescription = R.string.little_man_title_history,
                                drawableImage = R.drawable.ic_litteman_history,
                                onItemClick = {
                                    eventHandler.trackSoldaVanEvent(
                                        context = context,
                                        type = SoldaVanEventType.GAME_HISTORY,
                                        true,
                                        null
                                    )
                                    eventHandler.trackFirebaseEvent(
                                        FireBaseEventProperty.EventName.CLICK_GAMING_HISTORY,
                                        FireBaseEventProperty.Label.GAMING_HISTORY
                                    )
                                }
                            )
                        ) + createAlwaysPresentBoxedIconButtonData(
                            eventHandler = eventHandler,
                            context = context
                        )
                    )
                }
            }

            is LittleManState.LoggedOut -> {
                // Logged-out users get only the two shared tiles, Help and Play responsibly, and
                // no Withdraw, History or DFG.
                BoxedIconButtonGrid(
                    boxedIconButtonData = createAlwaysPresentBoxedIconButtonData(
                        eventHandler = eventHandler,
                        context = context
                    )
                )
            }

            else -> {}
        }
    }
}

/**
 * The section title shown at the top of the panel, with extra top padding that separates it from
 * the Column's edge.
 */
@Composable
private fun YourShortcutsText() {
    Text(
        text = stringResource(R.string.soldavan_your_shortcuts),
        color = MaterialTheme.colors.i(),
        style = MaterialTheme.typography.subtitle1,
        modifier = Modifier
            .padding(top = Paddings.MediumPadding)
    )
}

/**
 * These are the tiles shown in both the logged-out layout and the standard logged-in layout. The
 * function is not composable, so the caller must pass in the context captured during composition.
 * Each click sends the SoldaVan event first and then the Firebase event.
 */
private fun createAlwaysPresentBoxedIconButtonData(
    eventHandler: AnalyticsTracker,
    context: Context
): List<BoxedIconButtonData> {
    // Help comes before Play responsibly, and the standard layout keeps this order by placing the
    // list after its own tiles. The Play responsibly tile uses the settings icon rather than a
    // dedicated drawable. Each lambda captures the eventHandler and context passed in, so the list
    // must be rebuilt if either one changes.
    return listOf<BoxedIconButtonData>(
        BoxedIconButtonData(
            title = R.string.little_man_title_help,
            contentDescription = R.string.little_man_title_help,
            drawableImage = R.drawable.ic_litteman_help,
            onItemClick = {
                eventHandler.trackSoldaVanEvent(
                    context = context,
                    type = SoldaVanEventType.HELP
                )
                eventHandler.trackFirebaseEvent(
                    FireBaseEventProperty.EventName.CLICK_HELP_AND_FAQ,
                    FireBaseEventProperty.Label.HELP_AND_FAQ
                )
            }
        ),
        BoxedIconButtonData(
            title = R.string.little_man_title_responsibly,
            contentDescription = R.string.little_man_title_responsibly,
            drawableImage = R.drawable.ic_settings,
            onItemClick = {
                eventHandler.trackSoldaVanEvent(
                    context = context,
                    type = SoldaVanEventType.PLAY_RESPONSIBLY,
                    true,
                    null
                )
                eventHandler.trackFirebaseEvent(
                    FireBaseEventProperty.EventName.CLICK_PLAY_RESPONSIBLY,
                    FireBaseEventProperty.Label.PLAY_RESPONSIBLY
                )
            }
        )
    )
}
