/*
 * Renders the partner-app download screen in Compose by switching on a state holder: a loading
 * spinner, the loaded content, or an error view that offers retry and close. The loaded content
 * stacks a close button over a scrolling column. That column is built from the model's optional
 * fields, and each field is drawn only when it is non-null. The download button does not open
 * anything itself; it passes the model's details URL to the caller's callback. Backgrounds come
 * from a private helper that parses hex colour strings into a diagonal linear-gradient brush.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.velnedex.ballybet.features.geolocation.presentation.view.component.dowloadpartnerappcomponents.DownloadPartnerAppErrorComponent
import com.velnedex.ballybet.features.geolocation.presentation.view.component.dowloadpartnerappcomponents.TitleComponent
import com.velnedex.compose.components.LoadingSpinner
import com.velnedex.compose.components.buttons.defaults.CloseButtonComponent
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import app.ui.state.DownloadPartnerAppState
import app.ui.state.PartnerAppUiModel

@Composable
fun DownloadPartnerAppScreen(
    uiState: State<DownloadPartnerAppState>,
    retryCallback: () -> Unit,
    onClosePressedCallback: () -> Unit,
    onDownloadButtonPressedCallback: (String) -> Unit
) {
    // Reading uiState.value during composition subscribes this function to the State, so each new
    // value recomposes it and picks a branch; any state matching none of the three listed types
    // falls to else and draws nothing.
    when (val state = uiState.value) {
        is DownloadPartnerAppState.Loading -> {
            LoadingScreen()
        }
        is DownloadPartnerAppState.Loaded -> {
            // The content functions accept a null model, and then only the close button over the
            // white background is drawn, since every field below is null-guarded.
            val contentState = state.model
            DownloadPartnerAppMainContent(
                contentState,
                onClosePressedCallback,
                onDownloadButtonPressedCallback
            )
        }
        is DownloadPartnerAppState.Error -> {
            DownloadPartnerAppErrorComponent(
                onClosePressedCallback = onClosePressedCallback,
                retryCallback = retryCallback
            )
        }
        else -> {}
    }
}

@Composable
fun DownloadPartnerAppMainContent(
    state: PartnerAppUiModel?,
    onClosePressedCallback: () -> Unit,
    onDownloadButtonPressedCallback: (String) -> Unit
) {
    // The page carries no colours: two identical whites give the brush its two stops, drawn as plain white.
    val gradientColors = listOf("#FFFFFF", "#FFFFFF")
    val colors: List<String> = gradientColors
    val brush = createColorGradient(colors)
    Box (
        modifier = Modifier
            .fillMaxSize()
            .background(brush), contentAlignment = Alignment.TopStart) {

        // zIndex(1f) keeps the close button above the full-size scrolling column declared after
        // it, which would otherwise cover it and take its taps.
        CloseButtonComponent(
            modifier = Modifier.zIndex(1f).align(Alignment.TopEnd).padding(Paddings.small).size(30.dp),
            onClick = onClosePressedCallback,
            backgroundColor = Color.White.copy(alpha = 0.9f)
        )

        SetMainContent(state, onDownloadButtonPressedCallback)
    }

}

/**
 * The outer column scrolls and applies the top padding. The inner column centres the logo, title,
 * description and button, spaces them by medium padding and pads them horizontally. The background
 * image sits outside the inner column, so it spans the full width without that horizontal padding.
 */
@Composable
fun SetMainContent(
    state: PartnerAppUiModel?,
    onDownloadButtonPressedCallback: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = Paddings.XLargePadding)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Paddings.medium),
            verticalArrangement = Arrangement.spacedBy(Paddings.medium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Logo
            state?.iconUrl?.let {
                renderImage(imageURL = it, modifier = Modifier.fillMaxWidth())
            }

            // Title
            state?.title?.let { title ->
                val titleStyle: TextStyle = MaterialTheme.typography.h4.copy(fontSize = 40.sp)
                // The page carries no title colour: the theme's text colour reads on the white page.
                val color: Color = MaterialTheme.colors.onBackground
                TitleComponent(text = title, color = color, style = titleStyle)
            }

            // Description
            state?.description?.let { description ->
                Text(
                    text = description,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.onBackground,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
            }

            // Install app button
            state?.buttonText?.let { loginButtonTitle ->

                Button(
                    onClick = { state.details.url?.let(onDownloadButtonPressedCallback) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(Paddings.small),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                    contentPadding = PaddingValues()
                ) {
                    // The button's content padding is zeroed and its own background made
                    // transparent so this white Box fills the whole button. If the details URL is
                    // null, a tap calls nothing.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(createColorGradient(listOf("#FFFFFF", "#FFFFFF"))),
                        contentAlignment = Alignment.Center
                    ) {
                        // The theme's primary colour, readable on the white button.
                        Text(text = loginButtonTitle, modifier = Modifier.padding(vertical = Paddings.medium), color = MaterialTheme.colors.primary, style = MaterialTheme.typography.button)
                    }
                }
            }
        }

        // Image
        state?.backgroundUrl?.let {
            // Placed last in the outer column, so it scrolls below the button at full screen
            // width.
            renderImage(imageURL = it, modifier = Modifier.fillMaxWidth())
        }
    }
}

/**
 * Shown while the state is Loading; the theme background covers the whole area behind a spinner
 * that fills it.
 */
@Composable
fun LoadingScreen() {
    Box (
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background, RectangleShape),
        contentAlignment = Alignment.TopStart) {
        LoadingSpinner(modifier = Modifier.fillMaxSize())
    }
}

/**
 * Start Offset.Zero and end Offset.Infinite run the gradient from the top-left to the bottom-right
 * corner of whatever area it fills. For example, the list ["#FFFFFF", "#FFFFFF"] gives two opaque
 * white stops, so the result looks like a flat white fill.
 */
@Composable
private fun createColorGradient(list: List<String>): Brush {
    val listOfColor = list.map {
        // parseColor reads "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException for a
        // string it cannot parse. It returns an ARGB Int, and Color(Int) reads that Int as ARGB,
        // so any alpha given in the string is kept.
        val colorInt = android.graphics.Color.parseColor(it)
        Color(colorInt)
    }

    return Brush.linearGradient(
        colors = listOfColor,
        start = Offset.Zero,
        end = Offset.Infinite
    )
}
