/*
 * Lays out a full-screen "fit to play" prompt in Compose: a background image sits under a column
 * that holds the two-part logo, a central image, and a text-and-buttons area. The entry composable
 * takes all text, image URLs and button models from its caller and only passes them down, holding
 * no state of its own. The login state decides which title and description pair appears. The
 * accept and decline controls are drawn whatever that state is, with their click handlers taken
 * straight from the ButtonModel values.
 */
package com.velnedex.ballybet.features.account.presentation.view.component.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.velnedex.ballybet.R
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings

import buttons.ButtonModel
import colors.ColorTokens
import app.login2.LoginState

/**
 * Size of the first logo image, also reused as the top gap above the title in the variant without
 * a user.
 */
private val DefaultSize = 100.dp

@Composable
fun FitToPlayScreen(
    loginState: LoginState?,
    fitToPlayTitle: String,
    fitToPlayDescription: String,
    fitToPlayTitleWithUser: String,
    fitToPlayDescriptionWithUser: String,
    backgroundImageUrl: String?,
            fitToPlayImageUrl: String,
            fitToPlayAcceptedButton: ButtonModel,
            fitToPlayDeclinedButton: ButtonModel
) {
    // The two children stack in the Box: the background box is drawn first and the column after
    // it, so the content paints over the image.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .background(MaterialTheme.colors.background, RectangleShape),
            contentAlignment = Alignment.TopStart
        ) {
            // A null background URL becomes an empty string before it reaches renderImage.
            // FillBounds stretches the image to the box without keeping its aspect ratio.
            renderImage(
                backgroundImageUrl.orEmpty(),
                modifier = Modifier.fillMaxHeight(),
                scaleType = ContentScale.FillBounds
            )
        }

        Column(
            modifier = Modifier
                .padding(top = Paddings.HugePadding)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The weights 1, 1.5 and 2.5 add up to 5. The column's children therefore split the
            // height available to them 20%, 30% and 50% between the logo, the image and the text
            // area.
            BallyBetLogo(modifier = Modifier.weight(1f))
                FitToPlayImage(modifier = Modifier.weight(1.5f), imageUrl = fitToPlayImageUrl)
                FitToPlayDescriptionAndButtons(
                    modifier = Modifier.weight(2.5f),
                    loginState = loginState,
                    fitToPlayTitle = fitToPlayTitle,
                    fitToPlayDescription = fitToPlayDescription,
                    fitToPlayTitleWithUser = fitToPlayTitleWithUser,
                    fitToPlayDescriptionWithUser = fitToPlayDescriptionWithUser,
                    fitToPlayAcceptedButton = fitToPlayAcceptedButton,
                    fitToPlayDeclinedButton = fitToPlayDeclinedButton
                )
            }
        }
    }

    @Composable
    private fun BallyBetLogo(modifier: Modifier) {
        // Places the two logo images side by side, centred horizontally and aligned to the top of
        // the row.
        Row(
            modifier = modifier.padding(top = Paddings.LargePadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            BallyLogo()
            BetLogo()
        }
    }

    @Composable
    private fun BallyLogo() {
        Image(
            painter = painterResource(id = R.drawable.ic_logotype_bally),
            contentDescription = stringResource(id = R.string.ClubBallyLogo),
            modifier = Modifier
                .size(size = DefaultSize)
                .background(ColorTokens.transparent, RectangleShape),
            contentScale = ContentScale.FillWidth
        )
    }

    @Composable
    private fun BetLogo() {
        // Size is applied before padding, so the start and top padding shrink the area the artwork
        // is drawn in rather than enlarging the slot. FillWidth then scales the image to that
        // inner width.
        Image(
            painter = painterResource(id = R.drawable.ic_logotype_bet),
            contentDescription = stringResource(id = R.string.ClubBallyLogo),
            modifier = Modifier
                .size(Paddings.XXLargePadding)
                .padding(start = Paddings.SmallPadding, top = Paddings.XLargePadding)
                .background(ColorTokens.transparent, RectangleShape),
            contentScale = ContentScale.FillWidth
        )
    }

    @Composable
    private fun FitToPlayImage(modifier: Modifier, imageUrl: String) {
        Box(
            modifier = modifier.background(ColorTokens.transparent, RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            // FillHeight scales the image to the box height while keeping its aspect ratio. A wide
            // image can spill past the sides, and a narrow one leaves gaps at the sides.
            renderImage(
                imageUrl,
                modifier = Modifier
                    .fillMaxSize()
                    .background(ColorTokens.transparent, RectangleShape),
                scaleType = ContentScale.FillHeight,
            )
        }
    }

    @Composable
    private fun FitToPlayDescriptionAndButtons(
        modifier: Modifier,
        loginState: LoginState?,
        fitToPlayTitle: String,
        fitToPlayDescription: String,
        fitToPlayTitleWithUser: String,
        fitToPlayDescriptionWithUser: String,
        fitToPlayAcceptedButton: ButtonModel,
        fitToPlayDeclinedButton: ButtonModel
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only WithUser and Empty get a title and description. For null or any other
            // LoginState value, only the buttons are shown in this area.
            if (loginState is LoginState.WithUser) {
                FitToPlayTitleAndDescriptionWithUser(
                    fitToPlayTitleWithUser,
                    fitToPlayDescriptionWithUser,
                    loginState
                )
            } else if (loginState is LoginState.Empty) {
                FitToPlayTitleAndDescriptionWithoutUser(
                    title = fitToPlayTitle,
                    description = fitToPlayDescription
                )
            }
            // Called outside the if/else, so the accept and decline controls appear whichever
            // branch ran, or when neither did.
            FitToPlayButtons(fitToPlayAcceptedButton, fitToPlayDeclinedButton)
        }
    }

    @Composable
    private fun FitToPlayTitleAndDescriptionWithUser(
        title: String,
        description: String,
        loginState: LoginState.WithUser
    ) {
        // String.format fills the title using the default locale. For example, "Hello %s" with
        // userName "alex" gives "Hello alex". Extra arguments are ignored, so a title with no
        // specifier shows unchanged, while a title with two %s and only one argument throws during
        // composition.
        Text(
            // The title is a format string that receives the user's name.
            text = String.format(title, loginState.userName),
            modifier = Modifier
                .padding(horizontal = Paddings.XLargePadding, vertical = Paddings.HugePadding)
                .fillMaxWidth(),
            color = ColorTokens.textOnImage,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1
        )
        DescriptionText(description)
    }

    @Composable
    private fun FitToPlayTitleAndDescriptionWithoutUser(title: String, description: String) {
        // Without a user, the title uses the larger h2 style, a 100 dp top gap and a medium bottom
        // gap. The user variant uses symmetric horizontal and vertical paddings instead.
        Text(
            text = title,
            modifier = Modifier
                .padding(top = DefaultSize, bottom = Paddings.MediumPadding)
                .fillMaxWidth(),
            color = ColorTokens.textOnImage,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h2
        )
        DescriptionText(description)
    }

    @Composable
    private fun DescriptionText(text: String) {
        // Shared by both title variants, so the description gets the same horizontal inset, colour
        // and centred subtitle style in either login state.
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = Paddings.XLargePadding)
                .fillMaxWidth(),
            color = ColorTokens.textOnImage,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1
        )
    }

    /**
     * Public, unlike the helpers around it, so it can be called from outside this file. Accept is
     * a full-width primary button, and decline is a lighter text link beneath it.
     */
    @Composable
    fun FitToPlayButtons(
        fitToPlayAcceptedButton: ButtonModel,
        fitToPlayDeclinedButton: ButtonModel
    ) {
        Column(
            modifier = Modifier
                .padding(Paddings.XLargePadding)
                .fillMaxWidth()
                .background(ColorTokens.transparent, RectangleShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The model's onClick is handed to PrimaryButton as it is, with no wrapping.
            PrimaryButton(
                text = fitToPlayAcceptedButton.text,
                modifier = Modifier
                    .fillMaxWidth(),
                onClick = fitToPlayAcceptedButton.onClick
            )
            // ClickableText passes the offset of the tapped character to its onClick. The lambda
            // drops that offset and calls the model's handler, so a tap anywhere on the text
            // counts as a decline.
            ClickableText(
                text = AnnotatedString(fitToPlayDeclinedButton.text),
                modifier = Modifier.padding(
                    vertical = Paddings.XLargePadding,
                    horizontal = Paddings.SmallPadding
                ),
                style = MaterialTheme.typography.button.copy(color = ColorTokens.textOnImage),
                onClick = { fitToPlayDeclinedButton.onClick() }
            )
        }
    }
