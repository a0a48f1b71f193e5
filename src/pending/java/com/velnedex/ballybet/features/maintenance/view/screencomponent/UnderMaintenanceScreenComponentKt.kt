/*
 * Draws a full-screen maintenance notice from the view-model's UI state inside one
 * ConstraintLayout. A background image is stretched to all four parent edges, and the foreground
 * is a single vertical chain: top spacer, title image, heading text, message text, bottom spacer
 * and logo. Each chained element links its top to the previous element's bottom and its bottom to
 * the next one's top, so the chain order and these links must be kept in step. Title, heading,
 * message and logo are nullable and are only composed when present, though their neighbours still
 * link to their refs.
 */
package com.velnedex.ballybet.features.maintenance.view.screencomponent

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.velnedex.ballybet.features.maintenance.viewmodel.UnderMaintenanceViewModel
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyTheme
import fonts.headline
import java.util.Locale

@Composable
fun UnderMaintenanceScreen(
    uiState: UnderMaintenanceViewModel.UiState,
) {
    // Every element below reads from this one data object, so all of them show the same state.
    val data = uiState.data
    ConstraintLayout(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Seven refs are created in one call, and background is the only one left out of the
        // chain.
        val (background, topSpacer, title, heading, body, bottomSpacer, logo) = createRefs()

        // The foreground elements are spread over the full height of the screen.
        val chain = createVerticalChain(
            topSpacer,
            title,
            heading,
            body,
            bottomSpacer,
            logo,
            chainStyle = ChainStyle.SpreadInside,
        )
        // Pinning both chain ends to the parent lets SpreadInside put the first and last elements
        // on the parent's edges and share the rest of the height between them.
        constrain(chain) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }

        // The background is composed first, so the later composables in this layout are placed
        // over it.
        data.backgroundImage.renderImage(
            modifier = Modifier
                .constrainAs(background) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .fillMaxSize(),
            contentScale = ContentScale.g,
        )

        // The fixed 75 dp spacer is the chain's first element, so it sits on the parent's top edge
        // and keeps the title at least that far below it.
        Spacer(
            modifier = Modifier
                .height(75.dp)
                .fillMaxWidth()
                .constrainAs(topSpacer) {
                    top.linkTo(parent.top)
                    bottom.linkTo(title.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        )

        // The title is drawn only when present, at a fixed height of 64 dp.
        data.title?.renderImage(
            modifier = Modifier.height(64.dp)
                .constrainAs(title) {
                    top.linkTo(topSpacer.bottom)
                    bottom.linkTo(heading.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            contentScale = ContentScale.c,
        )

        data.heading?.let {
            // Locale.ROOT makes the uppercasing independent of the device locale, so a heading
            // containing "i" gets the same capital on every device.
            Text(
                text = it.uppercase(Locale.ROOT),
                modifier = Modifier
                    .padding(Paddings.LargePadding)
                    .constrainAs(heading) {
                        top.linkTo(title.bottom)
                        bottom.linkTo(body.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                color = ballyTheme().colors.textPrimary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headline,
            )
        }

        data.message?.let {
            // Unlike the heading, the message is shown with its case unchanged.
            Text(
                text = it,
                modifier = Modifier
                    .padding(Paddings.LargePadding)
                    .constrainAs(body) {
                        top.linkTo(heading.bottom)
                        bottom.linkTo(bottomSpacer.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                color = ballyTheme().colors.textPrimary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.g,
            )
        }

        // The 40 dp spacer keeps a gap between the message and the logo.
        Spacer(
            modifier = Modifier
                .height(40.dp)
                .fillMaxWidth()
                .constrainAs(bottomSpacer) {
                    top.linkTo(body.bottom)
                    bottom.linkTo(logo.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        )

        data.logo?.renderImage(
            modifier = Modifier
                .constrainAs(logo) {
                    top.linkTo(bottomSpacer.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    // The logo takes the height left between the bottom spacer and the parent's
                    // bottom, capped at 434 dp; for example, if 500 dp remain, the logo gets 434
                    // dp.
                    height = Dimension.fillToConstraints.atMost(434.dp)
                }
                .fillMaxSize(),
            contentScale = ContentScale.a,
            alignment = Alignment.b,
        )
    }
}
