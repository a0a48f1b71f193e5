/*
 * Draws the game screen: nothing while the play state is Empty, and when it is Loaded, a
 * navigation bar, an operator bar and a WebView that runs the game, all inside one
 * ConstraintLayout. GameScreen reads the state and view model flags, then hands parts of
 * InGameBarState down to small button composables. Most clicks go back to GameViewModel as calls.
 * The history button instead writes a GameHistory dispatchEvent into the view model's uiState, and
 * the next pass of GameWebView's update block forwards that event to the page. The WebView is
 * built once by the AndroidView factory and is torn down with the JavaScript bridge when
 * GameWebView leaves the composition.
 */
package com.velnedex.ballybet.casino.game.presentation.screens

import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import app.webmessage.WebMessageBridge as GameJavascriptBridge
import app.gameplay.state.CommunityButtonState
import app.gameplay.state.ComplianceButtonState as ComplianceState
import app.gameplay.state.GamePlayState
import app.gameplay.state.WebViewResult
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.game.presentation.outputs.GameNavigationAction
import app.gameplay.state.InGameBarState
import com.velnedex.ballybet.casino.game.presentation.viewmodel.GameViewModel
import com.velnedex.ballybet.casino.game.presentation.webclient.GameWebViewClient
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import logging.Logger

/**
 * Sizes shared by the bar and its buttons. Several are aliases: BarPadding and BarPaddingEnd both
 * resolve to 22.dp, and DepositIconSize resolves to 27.dp.
 */
val BarHeight = 44.dp
val ButtonWidth = 65.dp
val SmallIconSize = 22.dp
val BarPadding = SmallIconSize
val SpacerSize = 20.dp
val IconSize = 27.dp
val BarPaddingEnd = BarPadding
val PackedSpacing = 8.sp
val DepositIconSize = IconSize
/**
 * Both view model parameters have the type GameViewModel. Flags, flows and the bridge are read
 * from viewModelOutputs, while click and WebView callbacks are sent to viewModelInputs.
 */
@Composable
fun GameScreen(
    viewModelInputs: GameViewModel,
    gameUiState: State<GamePlayState>,
    webViewClient: GameWebViewClient,
    viewModelOutputs: GameViewModel
) {
    val isInGameBarEnabled = viewModelOutputs.isInGameBarEnabled()
    when (gameUiState.value) {
        is GamePlayState.Empty -> {}
        is GamePlayState.Loaded -> {
            // collectAsState turns the operator bar flow into Compose state, so each new value
            // recomposes this branch. A null value turns showOperatorBar false.
            val operatorBarState = viewModelOutputs.operatorBarState.collectAsState()
            val orientation = (gameUiState.value as GamePlayState.Loaded).orientation
            // The in-game bar needs the feature flag and a non-fullscreen mode. For example, flag
            // true with isFullScreen() true gives false.
            val showInGameBar = isInGameBarEnabled && !viewModelOutputs.isFullScreen()
            // All three conditions must hold: a non-null flow value, operatorBarEnabled in the
            // loaded bar state, and not fullscreen.
            val showOperatorBar = operatorBarState.value != null &&
                (gameUiState.value as GamePlayState.Loaded).inGameBarState.operatorBarEnabled &&
                !viewModelOutputs.isFullScreen()
            // All three children are composed on every pass. The show flags reach only the
            // constraint set, which places each child by layoutId for the given orientation, so
            // placing or hiding a bar happens there, not through an if here.
            ConstraintLayout(
                constraintSet = getGameScreenConstraintSet(orientation, showOperatorBar, showInGameBar),
                modifier = Modifier
            ) {
                // Each layoutId string must match an id in the constraint set, or that set cannot
                // position the child.
                InGameBar(
                    Modifier.layoutId("InGameNavBar"),
                    orientation,
                    viewModelInputs,
                    (gameUiState.value as GamePlayState.Loaded).inGameBarState
                )
                OperatorBar(
                    Modifier.layoutId("OperatorBar"),
                    operatorBarState,
                    (gameUiState.value as GamePlayState.Loaded).inGameBarState,
                    viewModelOutputs.isFullScreen()
                )
                // A new Loaded value with a different dispatchEvent recomposes GameWebView, and
                // its update block then acts on that event.
                GameWebView(
                    modifier = Modifier.layoutId("GameWebView"),
                    viewModel = viewModelInputs,
                    webViewClient = webViewClient,
                    uiState = gameUiState.value as GamePlayState.Loaded,
                    webViewBridge = viewModelOutputs.javascriptBridge
                )
            }
        }
    }
}
/**
 * The factory runs only when the WebView is created, so the cookie wipe, client setup, settings
 * and first load happen once. Later state reaches the view only through update.
 */
@Composable
private fun GameWebView(
    modifier: Modifier,
    viewModel: GameViewModel,
    webViewClient: GameWebViewClient,
    uiState: GamePlayState.Loaded,
    webViewBridge: GameJavascriptBridge
) {
    // Kept in remembered state rather than a local so that it survives recompositions and
    // onDispose can destroy the last view update saw.
    var webView: WebView? by remember { mutableStateOf<WebView?>(null) }
    // The factory clears all cookies first and then enables third-party cookies for this view. The
    // client gets the URL through setUrlToRender before loadUrl runs, so it holds it when the
    // first navigation starts. The user agent is replaced by webViewData.headers, caching is
    // turned off with LOAD_NO_CACHE, and the bridge is exposed to page scripts under the name
    // Android.
    AndroidView(
        factory = { context ->
            val view = WebView(context)
            webViewClient.getCookiesAPI().cookieManager().removeAllCookies(null)
            webViewClient.setUrlToRender(uiState.webViewData.url)
            view.webViewClient = webViewClient
            val settings = view.settings
            view.settings.userAgentString = uiState.webViewData.headers
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.domStorageEnabled = true
            view.addJavascriptInterface(webViewBridge, "Android")
            webViewClient.getCookiesAPI().cookieManager().setAcceptThirdPartyCookies(view, true)
            view.loadUrl(uiState.webViewData.url)
            view
        },
        modifier = modifier.background(Color.Black),
        update = { view ->
            when (val event = uiState.dispatchEvent) {
                // These events are posted to the view's queue, so sendWebViewEvent runs after the
                // current update pass rather than during it, using the view and event captured at
                // update time.
                WebViewResult.GameInterrupted,
                WebViewResult.SoundOn,
                WebViewResult.SoundOff,
                WebViewResult.GameHistory,
                WebViewResult.Error -> view.post { viewModel.sendWebViewEvent(view, event) }
                // Reload calls loadUrl right away on the view, with no post, using the URL held in
                // the current state.
                WebViewResult.Reload -> {
                    view.loadUrl(uiState.webViewData.url)
                    Logger.log("WRAPPER_EVENTS reload event: $event url: ${uiState.webViewData.url}")
                }
                // Loading and Ready send nothing, but onWebViewUpdated is still called and the view
                // reference is still stored below.
                WebViewResult.Loading, WebViewResult.Ready -> Unit
                is WebViewResult.DfgGames -> view.post { viewModel.sendWebViewEvent(view, event) }
                is WebViewResult.NoDfgGames -> view.post { viewModel.sendWebViewEvent(view, event) }
                is WebViewResult.GameInfo -> view.post { viewModel.sendWebViewEvent(view, event) }
            }
            viewModel.onWebViewUpdated()
            webView = view
        }
    )
    // Keyed on Unit, so this runs once per composition of GameWebView. On dispose the bridge lets
    // go of its listener and the last view that update stored is destroyed.
    DisposableEffect(Unit) {
        onDispose {
            // Release comes before destroy, so the bridge lets go of its listener before the view
            // it serves is gone.
            webViewBridge.release()
            webView?.destroy()
            webView = null
        }
    }
}
/**
 * gameBarHeight carries the orientation value that GameScreen passes. Any value other than 2 gives
 * a horizontal Row of height BarHeight. Both branches place the same four children in the same
 * order, and only the axis and TopRightButton's isCompact flag differ.
 */
@Composable
private fun InGameBar(
    modifier: Modifier,
    gameBarHeight: Int,
    model: GameViewModel,
    state: InGameBarState
) {
    // 2 is the landscape orientation: the bar becomes a vertical column
    when (gameBarHeight) {
        // In the Column, BarHeight sets the width, so the bar is 44.dp thick in both layouts.
        2 -> Column(
            modifier = modifier
                .width(BarHeight)
                .background(Color.Black)
                .padding(vertical = Paddings.barVertical),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            TopLeftButton(model, state)
            // The weighted spacer takes all free space, which pushes the left button to one end
            // and the history and right-hand buttons to the other.
            Spacer(modifier = Modifier.weight(1f))
            GameHistoryButtonWrapper(model, state)
            // true stacks the right-hand buttons vertically to match the column.
            TopRightButton(model, state, true)
        }
        else -> Row(
            modifier = modifier
                .height(BarHeight)
                .background(Color.Black)
                .padding(horizontal = Paddings.barHorizontal),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            TopLeftButton(model, state)
            Spacer(modifier = Modifier.weight(1f))
            GameHistoryButtonWrapper(model, state)
            TopRightButton(model, state, false)
        }
    }
}
/**
 * Shows the game navigation button when inGameNavEnabled is set, and otherwise a home button. Both
 * are ButtonWidth squares.
 */
@Composable
private fun TopLeftButton(model: GameViewModel, state: InGameBarState) {
    if (state.inGameNavEnabled) {
        GameNavIconButton(
            modifier = Modifier
                .size(ButtonWidth),
            onClick = {
                (model.uiState.value as? GamePlayState.Loaded)?.gamePlayNavState?.let {
                // The click reads the view model's uiState at click time, not the state captured
                // at composition. It does nothing if that state is not Loaded or gamePlayNavState
                // is null.
                model.onNavigationAction(GameNavigationAction.OpenGameNav(it))
                }
            }
        )
    } else {
        HomeIconButton(
            modifier = Modifier
                .size(ButtonWidth),
            onClick = {
                model.onNavigationAction(GameNavigationAction.Home)
            }
        )
    }
}
/**
 * Draws the community button, the compliance button and then the deposit button, in that order.
 * Only the first two are conditional. isCompact only chooses a Column over a Row, and the two
 * branches are otherwise the same.
 */
@Composable
fun TopRightButton(
    viewModelInputs: GameViewModel,
    state: InGameBarState,
    isCompact: Boolean
) {
    if (isCompact) {
        Column {
            // The click casts communityButtonState to CommunityButtonState.Visible and passes its
            // isActive from the state this composition received.
            if (state.shouldShowCommunityButton) {
                CommunityButton(
                    modifier = Modifier
                        .size(ButtonWidth),
                    onClick = {
                        viewModelInputs.onCommunityClick((state.communityButtonState as CommunityButtonState.Visible).isActive)
                    }
                )
            }
            // Copied to a local val so the smart cast to Enabled holds, and the same Enabled
            // instance is handed to the button.
            val compliance = state.complianceButtonState
            if (compliance is ComplianceState.Enabled) {
                ComplianceIconButton(
                    modifier = Modifier
                        .size(ButtonWidth),
                    onClick = {
                        viewModelInputs.onComplianceClick()
                    },
                    compliance = compliance
                )
            }
            InGameDepositButton(
                model = viewModelInputs,
                state = state
            )
        }
    } else {
        Row {
            if (state.shouldShowCommunityButton) {
                CommunityButton(
                    modifier = Modifier
                        .size(ButtonWidth),
                    onClick = {
                        viewModelInputs.onCommunityClick((state.communityButtonState as CommunityButtonState.Visible).isActive)
                    }
                )
            }
            // Uses the same local-val smart cast as the Column branch.
            val compliance = state.complianceButtonState
            if (compliance is ComplianceState.Enabled) {
                ComplianceIconButton(
                    modifier = Modifier
                        .size(ButtonWidth),
                    onClick = {
                        viewModelInputs.onComplianceClick()
                    },
                    compliance = compliance
                )
            }
            InGameDepositButton(
                model = viewModelInputs,
                state = state
            )
        }
    }
}
/**
 * Every click calls onDepositClick(false). Only the icon depends on the state.
 */
@Composable
private fun InGameDepositButton(
    modifier: Modifier = Modifier.size(ButtonWidth),
    model: GameViewModel,
    state: InGameBarState
) {
    Button(
        onClick = {
            model.onDepositClick(false)
        },
        modifier = modifier,
        colors = defaultButtonColors(),
        contentPadding = PaddingValues(Paddings.buttonContent)
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Only the exact string "EUR" picks ic_dep_eur. Any other code, such as "USD" or
            // lowercase "eur", falls back to ic_dep_gbp.
            Image(
                modifier = Modifier
                    .size(DepositIconSize),
                painter = painterResource(
                    if (state.currencyIso == "EUR") R.drawable.ic_dep_eur
                    else R.drawable.ic_dep_gbp
                ),
                contentDescription = stringResource(R.string.deposit_desc)
            )
        }
    }
}
/**
 * Draws the button only. The caller decides what a click does.
 */
@Composable
fun CommunityButton(
    modifier: Modifier,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = defaultButtonColors(),
        contentPadding = PaddingValues(Paddings.buttonContent)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The button's icon is missing: its word stands in.
            Text(stringResource(R.string.game_bar_sound), fontSize = 10.sp)
        }
    }
}
/**
 * Takes the Enabled state so that iconUrl is at hand, and passes it to renderImage at IconSize.
 */
@Composable
private fun ComplianceIconButton(
    modifier: Modifier,
    onClick: () -> Unit,
    compliance: ComplianceState.Enabled
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = defaultButtonColors(),
        contentPadding = PaddingValues(Paddings.buttonContent)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            renderImage(
                compliance.iconUrl,
                Modifier
                    .size(IconSize),
                contentDescription = stringResource(R.string.compliance_desc)
            )
        }
    }
}
/**
 * HomeIconButton, GameNavIconButton and GameHistoryButton have the same shape: default bar
 * colours, Paddings.buttonContent padding and a centred 10.sp label.
 */
@Composable
private fun HomeIconButton(modifier: Modifier, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = defaultButtonColors(),
        contentPadding = PaddingValues(Paddings.buttonContent)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The button's icon is missing: its word stands in.
            Text(stringResource(R.string.game_bar_home), fontSize = 10.sp)
        }
    }
}
@Composable
private fun GameNavIconButton(modifier: Modifier, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = defaultButtonColors(),
        contentPadding = PaddingValues(Paddings.buttonContent)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The button's icon is missing: its word stands in.
            Text(stringResource(R.string.game_bar_games), fontSize = 10.sp)
        }
    }
}
@Composable
private fun GameHistoryButton(modifier: Modifier, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = defaultButtonColors(),
        contentPadding = PaddingValues(Paddings.buttonContent)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The button's icon is missing: its word stands in.
            Text(stringResource(R.string.game_bar_history), fontSize = 10.sp)
        }
    }
}
/**
 * Unlike the other bar buttons, this one calls no view model method. It writes the event into
 * model.uiState, and GameWebView's update block then posts it to the page.
 */
@Composable
private fun GameHistoryButtonWrapper(
    model: GameViewModel,
    state: InGameBarState
) {
    if (state.gameHistoryEnabled) {
        GameHistoryButton(
            modifier = Modifier
                .size(ButtonWidth),
            onClick = {
                val uiState = model.uiState
                if (uiState.value is GamePlayState.Loaded) {
                    // copy keeps every other field, so the WebView keeps the same URL and only the
                    // event changes. When the state is not Loaded, no write happens.
                    uiState.value = (uiState.value as GamePlayState.Loaded).copy(dispatchEvent = WebViewResult.GameHistory)
                }
            }
        )
    }
}
/**
 * Used by every button in the bar, giving each a black background with white content.
 */
@Composable
private fun defaultButtonColors(): ButtonColors {
    return ButtonDefaults.buttonColors(
        backgroundColor = Color.Black,
        contentColor = Color.White
    )
}
