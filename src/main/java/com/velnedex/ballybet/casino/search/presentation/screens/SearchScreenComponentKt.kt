/*
 * Builds the casino search screen in Jetpack Compose: a title row with an optional close button, a
 * search field, a lazy list of game results, and an empty-state prompt. Text edits go to the view
 * model's updateSearchQuery. The close button and the empty-state button navigate by writing a
 * GameNavigationTarget into the view model's selectedCasino. Result taps, jackpot subscriptions
 * and analytics clicks also go through the SearchViewModel passed in as input. SearchScreen
 * creates one LazyListState and shares it between the LazyColumn and SearchListScrollListener,
 * which runs trackListScroll on it inside a LaunchedEffect.
 */
package com.velnedex.ballybet.casino.search.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.search.presentation.viewmodels.SearchViewModel
import com.velnedex.compose.components.SearchTextField
import com.velnedex.compose.components.buttons.defaults.CloseButtonComponent
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import com.velnedex.compose.theme.Paddings
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import dimensions.ComponentSize
import app.navigation2.GameNavigationTarget
import app.navigation2.SearchViewState
import casinoevent.CasinoEventProperties
import com.velnedex.ballybet.casino.contracts.model.CasinoFireBaseEventProperty

/**
 * Shows a bold message above a full-width primary button whose onClick is passed straight through.
 * The caller's modifier applies only to the outer Column. The text and the button start from a
 * fresh Modifier, so caller padding does not stack onto them.
 */
@Composable
internal fun SearchEmptyState(
    onClick: () -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(R.string.search_default_empty_message),
            modifier = Modifier.padding(bottom = Paddings.medium, start = Paddings.medium, end = Paddings.medium),
            color = colorResource(R.color.black_skin_color),
            fontWeight = FontWeight.Bold
        )

        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onClick,
            text = stringResource(R.string.search_button_text)
        )
    }
}

/**
 * Because the effect is keyed on lazyListState, trackListScroll starts once when this enters
 * composition. It is not relaunched on recompositions that pass the same state object. It is
 * cancelled when the listener leaves composition, or restarted if a different state instance is
 * passed.
 */
@Composable
fun SearchListScrollListener(lazyListState: LazyListState, model: SearchViewModel) {

    LaunchedEffect(lazyListState) {
        trackListScroll(lazyListState, model)
    }
}

@Composable
fun SearchScreen(showCloseButton: Boolean,
                 searchUiState: SearchViewState,
                 gamesList: List<CasinoGameItem.Game>,
                 input: SearchViewModel) {

    // The controller is nullable, which is why hiding the keyboard below uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the scroll position survives recomposition; the same instance feeds the
    // LazyColumn and the scroll listener at the end.
    val lazyListState = rememberLazyListState()

    // Padding is applied before background, so the primary-colored background is drawn inside the
    // padded area rather than under it.
    Column(
        modifier = Modifier
            .padding(horizontal = Paddings.medium, vertical = Paddings.medium)
            .fillMaxWidth()
            .fillMaxHeight()
            .background(
                MaterialTheme.colors.primary,
                RectangleShape
            )
    ) {


        Row {


            Text(
                stringResource(R.string.label_search_label),
                modifier = Modifier
                    .padding(start = Paddings.medium, top = Paddings.medium, bottom = Paddings.medium),
                    color = colorResource(R.color.black_skin_color),
                    style = MaterialTheme.typography.h3,
                textAlign = TextAlign.Left
            )


            // The weighted Spacer takes all free width in the Row, pushing the close button to the
            // far end; without it the button would sit right after the title.
            if (showCloseButton) {
                Spacer(Modifier.weight(1f))

                CloseButtonComponent(
                    modifier = Modifier
                        .zIndex(1f)
                        .alignByBaseline()
                        .padding(
                            start = Paddings.medium,
                            top = Paddings.medium,
                            end = Paddings.medium
                        )
                        .size(
                            width = ComponentSize.closeButtonSize,
                            height = ComponentSize.closeButtonSize
                        ),
                    onClick = {
                        input.selectedCasino.value = GameNavigationTarget.OpenHome
                    }
                )
            }
        }


        // Every IME action just hides the soft keyboard.
        val hideKeyboard: KeyboardActionScope.() -> Unit = remember(keyboardController) {
            { keyboardController?.hide() }
        }

        // The hint comes from a format string resource with searchUiState.appName as its argument.
        // The IME shows Done, but every action in KeyboardActions maps to the same hideKeyboard
        // lambda. Tapping the field reports a search-bar click through trackSearchResultsBarClick.
        SearchTextField(
            label = String.format(stringResource(R.string.search_hint_label), searchUiState.appName),
            modifier = Modifier
                .padding(horizontal = Paddings.medium, vertical = Paddings.small)
                .fillMaxWidth(),
            keyboardType = KeyboardType.Text,
            0,
            null,
            null,
            containerColor = colorResource(R.color.search_input_background),
            imeAction = ImeAction.Done,
            keyboardActions = KeyboardActions(
                onDone = hideKeyboard,
                onGo = hideKeyboard,
                onNext = hideKeyboard,
                onPrevious = hideKeyboard,
                onSearch = hideKeyboard,
                onSend = hideKeyboard
            ),
            onValueChange = { query -> input.updateSearchQuery(query) },
            onClick = input::trackSearchResultsBarClick,
            textColor = colorResource(R.color.search_input_text_color))


        // weight(1f) gives the list only the height left after the header and field, so the
        // empty-state prompt below it still gets space. imePadding keeps the last items above the
        // soft keyboard.
        LazyColumn(
            Modifier
                .padding(vertical = Paddings.medium)
                .fillMaxSize()
                .imePadding()
                .weight(1f),
            state = lazyListState
        ) {

            // Items are keyed by id, so ids must be unique within gamesList; Compose rejects
            // duplicate keys in one lazy list. The jackpot lambdas receive (id, type) but call the
            // view model with (type, id). Result clicks are logged as CLICK_SEARCH_RESULTS, with
            // the game name wrapped in RawValue.
            items(
                items = gamesList,
                contentType = { model ->
                    model::class.java
                },
                key = { model -> model.id }
            ) { model ->
                SearchGameItem(
                    game = model,
                    clickListener = input::onCasinoClick,
                    subscribeToJackpot = { id: String, type: JackpotType -> input.showJackpotInfo(type, id) },
                    unsubscribeFromJackpot = { id: String, type: JackpotType -> input.hideJackpotInfo(type, id) },
                    eventClickListener = { name ->
                        input.casinoTrackerHandlerProvider.trackEvent(
                            CasinoFireBaseEventProperty.EventName.CLICK_SEARCH_RESULTS,
                            CasinoEventProperties(
                                label = CasinoFireBaseEventProperty.Label.SEARCH_RESULTS,
                                category = CasinoFireBaseEventProperty.Category.APP_SEARCH,
                                action = CasinoFireBaseEventProperty.Action.CLICK,
                                name = CasinoFireBaseEventProperty.Name.RawValue(name)
                            )
                        )
                    }
                )
            }

        }

        // The prompt depends only on searchLoggedState, not on whether gamesList is empty, so it
        // can appear below a non-empty list; its button navigates to the lobby.
        if (!searchUiState.searchLoggedState){
            SearchEmptyState(
                modifier = Modifier
                    .padding(Paddings.medium),
                onClick = {
                    input.selectedCasino.value = GameNavigationTarget.OpenLobby
                }
            )
        }
    }


    // Called after the Column rather than inside it; it draws nothing and only attaches the
    // scroll-tracking effect to the shared list state.
    SearchListScrollListener(lazyListState, input)
}
