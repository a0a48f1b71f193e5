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
import com.velnedex.compose.theme.icons
import com.velnedex.compose.theme.textStyles
import downloadpartnerapp.ContentState
import downloadpartnerapp.UiState
import textstyles.headline

@Composable
fun DownloadPartnerAppScreen(
    uiState: State<UiState>,
    retryCallback: () -> Unit,
    onClosePressedCallback: () -> Unit,
    onDownloadButtonPressedCallback: (String) -> Unit
) {
    // Any other UiState subtype renders nothing.
    when (val state = uiState.value) {
        is UiState.Loading -> {
            LoadingScreen()
        }
        is UiState.Content -> {
            val contentState = state.contentState
            DownloadPartnerAppMainContent(
                contentState,
                onClosePressedCallback,
                onDownloadButtonPressedCallback
            )
        }
        is UiState.Error -> {
            DownloadPartnerAppErrorComponent(
                closeCallBack = onClosePressedCallback,
                retryCallBack = retryCallback
            )
        }
        else -> {}
    }
}

@Composable
fun DownloadPartnerAppMainContent(
    state: ContentState?,
    onClosePressedCallback: () -> Unit,
    onDownloadButtonPressedCallback: (String) -> Unit
) {
    // A null state falls back to two identical whites, so the brush still gets two colour stops
    // and draws as plain white.
    val gradientColors = state?.backgroundGradientColors ?: listOf("#FFFFFF", "#FFFFFF")
    val colors: List<String> = gradientColors
    val brush = createColorGradient(colors)
    Box (
        modifier = Modifier
            .fillMaxSize()
            .background(brush), contentAlignment = Alignment.TopStart) {

        // zIndex(1f) keeps the close button above SetMainContent. That full-size scrolling column
        // is declared later and would otherwise be drawn over the button and take its clicks.
        CloseButtonComponent(
            modifier = Modifier.zIndex(1f).align(Alignment.TopEnd).padding(Paddings.small).size(30.dp),
            onClick = onClosePressedCallback,
            content = icons.dialog.close,
            enabledBackgroundColor = Color.White.copy(alpha = 0.9f)
        )

        SetMainContent(state, onDownloadButtonPressedCallback)
    }

}

@Composable
fun SetMainContent(
    state: ContentState?,
    onDownloadButtonPressedCallback: (String) -> Unit
) {
    // Padding comes before verticalScroll, so the top gap stays fixed while the content scrolls
    // below it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = Paddings.extraLarge)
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
            state?.logo?.let {
                renderImage(content = it, modifier = Modifier.fillMaxWidth())
            }

            // Title
            state?.title?.let { title ->
                val titleStyle: TextStyle = MaterialTheme.typography.headline().copy(fontSize = 40.sp)
                // With no title colour supplied, the title is drawn in white.
                val color: Color = Color(android.graphics.Color.parseColor(state.titleColor ?: "#FFFFFF"))
                TitleComponent(title = title, color = color, style = titleStyle)
            }

            // Description
            state?.description?.let { description ->
                Text(
                    text = description,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(android.graphics.Color.parseColor(state.descriptionColor ?: "#FFFFFF")),
                    textAlign = TextAlign.Center,
                    style = textStyles.basicTextMedium
                )
            }

            // Install app button logo
            state?.installAppButtonData?.logo?.let { logo ->
                renderImage(
                    content = logo,
                    modifier = Modifier.clickable { onDownloadButtonPressedCallback(state.installAppButtonData.action) }
                )
            }

            // Install app button
            state?.installAppButtonData?.title?.let { loginButtonTitle ->

                Button(
                    onClick = { onDownloadButtonPressedCallback(state.installAppButtonData.action) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(Paddings.small),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                    contentPadding = PaddingValues()
                ) {
                    // The Button is transparent and has zero content padding, so this gradient Box
                    // fills the button edge to edge inside its rounded shape.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(createColorGradient(state.installAppButtonData.backgroundGradientColors ?: listOf("#FFFFFF", "#FFFFFF"))),
                        contentAlignment = Alignment.Center
                    ) {
                        // The title colour defaults to white when none is given, matching the
                        // white fallback gradient.
                        Text(text = loginButtonTitle, modifier = Modifier.padding(vertical = Paddings.medium), color = Color(android.graphics.Color.parseColor(state.installAppButtonData.titleColor ?: "#FFFFFF")), style = MaterialTheme.typography.button)
                    }
                }
            }
        }

        // Image
        state?.image?.let {
            // This image sits outside the horizontally padded inner column, so it spans the full
            // screen width.
            renderImage(content = it, modifier = Modifier.fillMaxWidth())
        }
    }
}

@Composable
fun LoadingScreen() {
    // The opaque theme background hides whatever sits behind the spinner while loading.
    Box (
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background, RectangleShape),
        contentAlignment = Alignment.TopStart) {
        LoadingSpinner(modifier = Modifier.fillMaxSize())
    }
}

@Composable
private fun createColorGradient(list: List<String>): Brush {
    val listOfColor = list.map {
        // parseColor throws IllegalArgumentException for a string it cannot read, such as one
        // missing the leading "#". One bad colour from the content breaks the whole screen.
        val colorInt = android.graphics.Color.parseColor(it)
        Color(colorInt)
    }

    // The end offset of Offset.Infinite makes Compose stretch the gradient diagonally from the
    // top-left to the bottom-right corner of whatever area it is drawn in. Because of that, the
    // same brush fits both the full screen and the button.
    return Brush.linearGradient(
        colors = listOfColor,
        start = Offset.Zero,
        end = Offset.Infinite
    )
}
