/*
 * Renders a full-screen slot limit dialog driven by GameViewModel state. SlotLimitScreen collects
 * two state flows and shows a loading overlay while the limit flag is null, or FullScreenDialog
 * when it is true. FullScreenDialog picks a layout from the dialog state. Zero balance gets home
 * and deposit buttons, and restricted gets a support contact section. Any other state gets a form
 * whose dropdown selections are packed into a SlotLimitMessage and passed to SubmitFormButton.
 * Error flags are remembered state in FullScreenDialog: submit callbacks set them, and the warning
 * and dropdowns read them on the next recomposition.
 */
package com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.casino.game.presentation.viewmodel.GameViewModel
import com.velnedex.compose.theme.Paddings
import gamedata.SlotLimitData as SlotLimitMessage
import com.velnedex.compose.theme.ballyColors
import app.gameplay.state.GamePlayState
import app.gameplay.state.DialogState as SessionLimitType
import app.gameplay.state.SubmissionState

/**
 * Lays out a title bar, a weighted scrolling body and a footer logo. A null dialogState matches
 * neither is-check below, so it falls through to the form branch.
 */
@Composable
fun FullScreenDialog(
    onDismissRequest: () -> Unit,
    viewModelInputs: GameViewModel,
    dialogParams: SubmissionState?,
    dialogState: SessionLimitType?,
    uiState: GamePlayState,
    options: Map<String, String>?,
    onCloseClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the form validation callback sets this to true, and nothing here resets it, so once
        // it is set every dropdown keeps showing its error state.
        var acknowledgedError by remember { mutableStateOf(false) }
        // The submission error callback writes this and errorMessage together, and only
        // WarningMessage reads them; errorMessage stays empty until a failure supplies text.
        var showSpanish by remember { mutableStateOf(false) }
        var errorMessage by remember { mutableStateOf("") }

        SlotLimitTitleBar(
            dialogState,
            onCloseClick
        )

        // weight(1f) gives this column all the height left after the title bar, the 32 dp spacer
        // and the logo, so only the body scrolls and the logo stays at the bottom.
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .background(ballyColors().palette.background)
                    .padding(Paddings.LargePadding)
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            WarningMessage(
                dialogState,
                showSpanish,
                errorMessage
            )

            // Clicks from the body text go straight to the view model; a null options map is
            // passed as an empty one.
            BodyText(
                dialogState,
                options.orEmpty(),
                { viewModelInputs.onClickElement(it) }
            )

            // Only this part varies by dialog state; the warning and body text above render for
            // every state.
            when (dialogState) {
                is SessionLimitType.ZeroBalance -> {
                    Spacer(
                        modifier =
                            Modifier.height(
                                Paddings.LargePadding
                            )
                    )

                    // Both buttons use 70 percent of the width, so they line up in the
                    // horizontally centered column.
                    backToHomeButton(
                        onCloseClick,
                        Modifier.fillMaxWidth(0.7f)
                    )

                    Spacer(
                        modifier =
                            Modifier.height(
                                Paddings.LargePadding
                            )
                    )

                    DepositButton(
                        viewModelInputs,
                        Modifier.fillMaxWidth(0.7f)
                    )
                }

                is SessionLimitType.Restricted -> {
                    // Unlike the zero balance layout, there is no leading spacer, so the home
                    // button sits directly under the body text.
                    backToHomeButton(
                        onCloseClick,
                        Modifier.fillMaxWidth(0.7f)
                    )

                    Spacer(
                        modifier =
                            Modifier.height(
                                Paddings.LargePadding
                            )
                    )

                    headingText()

                    Spacer(
                        modifier =
                            Modifier.height(
                                Paddings.LargePadding
                            )
                    )

                    CustomerSupportContact(
                        options.orEmpty()
                    )
                }

                else -> {
                    // This branch requires the game play state to be Loaded, or the cast throws
                    // during composition. If slotLimitOptions is null, each list below falls back
                    // to empty.
                    val slotLimitDetails = (uiState as GamePlayState.Loaded).slotLimitOptions
                    // One flag is shared by all dropdowns, so a failed validation marks every
                    // field at once.
                    val showSpanishTranslation = acknowledgedError

                    // This is remembered at its position inside this branch and starts collapsed,
                    // so it resets if the dialog leaves this branch and later comes back to it.
                    val isSlotLimitOptional = remember { mutableStateOf(false) }
                    val selectDailyStake = stringResource(2131952277)
                    val dailyStakeDescription = stringResource(2131952278)
                    val dailyStake = slotLimitDetails?.dailyStakes.orEmpty()
                    // The value returned by customDropDown is taken as the current daily selection
                    // and goes straight into the message below; this dropdown and the weekly one
                    // are marked required.
                    val dailyStakeSlotLimit =
                        customDropDown(
                            title = selectDailyStake,
                            subtitle = dailyStakeDescription,
                            items = dailyStake,
                            label = stringResource(2131952270),
                            showError = showSpanishTranslation,
                            isRequired = true
                        )

                    val selectWeeklyStake = stringResource(2131952315)
                    val weeklyStakeDescription = stringResource(2131952316)
                    val weeklyStakes = slotLimitDetails?.weeklyStakes.orEmpty()
                    val weeklyStakeSlotLimit =
                        customDropDown(
                            title = selectWeeklyStake,
                            subtitle = weeklyStakeDescription,
                            items = weeklyStakes,
                            label = stringResource(2131952270),
                            showError = showSpanishTranslation,
                            isRequired = true
                        )

                    val optionalSpendingText = stringResource(2131952120)
                    // Each tap flips the optional flag, and the header receives the current value
                    // as jackpotVisibility.
                    sectionHeader(
                        title = optionalSpendingText,
                        onClick = { isSlotLimitOptional.value = !isSlotLimitOptional.value },
                        jackpotVisibility = isSlotLimitOptional.value
                    )

                    // The session time limit is only offered once the optional section is expanded
                    var sessionTimeSlotLimit = ""
                    // customDropDown is called only while the section is expanded, so collapsing
                    // removes it from composition and leaves sessionTimeSlotLimit as the empty
                    // string.
                    if (isSlotLimitOptional.value) {
                        val selectedTimeLimit = stringResource(2131952378)
                        val timeLimitDescription = stringResource(2131952379)
                        val selectSessionTimeLimit = slotLimitDetails?.sessionTimeLimits.orEmpty()
                        sessionTimeSlotLimit =
                            customDropDown(
                            title = selectedTimeLimit,
                            subtitle = timeLimitDescription,
                            items = selectSessionTimeLimit,
                            label = stringResource(2131952270),
                            showError = showSpanishTranslation,
                            isRequired = false
                        )
                    }

                    // For example, a collapsed section gives an empty string, ifBlank swaps in the
                    // resource string, and a non-blank selection passes through unchanged.
                    val disableSPPayloadException =
                        sessionTimeSlotLimit.ifBlank { stringResource(2131952202) }
                    // The message is rebuilt on every recomposition from the current three values,
                    // so the submit button always receives the latest selections.
                    val slotLimitMessage =
                        SlotLimitMessage(
                            dailyStakeSlotLimit,
                            weeklyStakeSlotLimit,
                            disableSPPayloadException
                        )

                    Spacer(
                        modifier =
                            Modifier.height(
                                Paddings.LargePadding
                            )
                    )

                    // The callbacks handle two kinds of failure. showFormError marks the
                    // dropdowns, while showSubmissionError stores the text and sets showSpanish so
                    // WarningMessage can show it.
                    SubmitFormButton(
                        onDismissRequest,
                        viewModelInputs,
                        dialogParams,
                        slotLimitMessage,
                        showFormError = { acknowledgedError = true },
                        showSubmissionError = {
                            showSpanish = true
                            errorMessage = it
                        }
                    )
                }
            }
        }

        // This fixed gap sits outside the scroll area, between the weighted body and the logo.
        Spacer(modifier = Modifier.height(32.dp))

        // Logo clicks go to the view model in every dialog state.
        RGLogo(onClick = { viewModelInputs.onRGLogoClicked() })
    }
}

/**
 * A 70 percent wide, 44 dp tall image whose whole area is the click target.
 */
@Composable
fun RGLogo(onClick: () -> Unit) {
    Image(
        modifier =
            Modifier
                .fillMaxWidth(0.7f)
                .height(44.dp)
                .clickable(onClick = { onClick() }),
        painter = painterResource(
            id = 2131230921
        ),
        contentDescription = stringResource(2131951747)
    )
}

/**
 * A spinner centered on an overlay that fills the parent; it takes no inputs and is drawn only
 * while the limit flag is null.
 */
@Composable
fun ShowProgressBar() {
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(ballyColors().overlayBase),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = ballyColors().loaderColor)
    }
}

/**
 * The view model is passed twice: state is read from viewModelOutput, and events go to
 * viewModelInputs.
 */
@Composable
fun SlotLimitScreen(
    viewModelOutput: GameViewModel,
    viewModelInputs: GameViewModel,
    onCloseClick: () -> Unit
) {
    // Nothing is rendered, and no flow is collected, until the view model reports ready.
    if (!viewModelOutput.isReady()) return
    // collectAsState recomposes this screen whenever either flow emits.
    val uiState by viewModelOutput.spanishSessionLimitState.collectAsState()
    val gamePlayState by viewModelOutput.gamePlayState.collectAsState()
    // Null means loading and true shows the dialog; false matches no branch, so the screen draws
    // nothing.
    when {
        uiState.showSpanishSessionLimit == null -> {
            ShowProgressBar()
        }

        uiState.showSpanishSessionLimit == true -> {
            // onDismissRequest is passed through to SubmitFormButton and calls
            // onSlotLimitScreenDismissed, while the title bar and home buttons use the caller's
            // onCloseClick.
            FullScreenDialog(
                onDismissRequest = { viewModelInputs.onSlotLimitScreenDismissed() },
                viewModelInputs = viewModelInputs,
                dialogParams = uiState.submissionState,
                dialogState = uiState.sessionLimitType,
                uiState = gamePlayState,
                options = viewModelOutput.slotLimitOptions(),
                onCloseClick = onCloseClick
            )
        }
    }
}
