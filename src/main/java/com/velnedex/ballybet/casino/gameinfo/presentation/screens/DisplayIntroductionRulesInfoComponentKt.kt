/*
 * Builds the section that switches between introduction and how-to-play text. A tab is added for
 * each of the two texts that is neither null nor empty. Each tab's active flag comes from
 * moreInfoState.activeTab, and its click goes to the view model. When at least one tab exists,
 * showTabs() picks between the tab strip and a plain divider, and the selected text is rendered as
 * HTML in a web view. A closing divider follows whether or not any tabs were built.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.casino.gameinfo.presentation.output.ActiveTab
import com.velnedex.ballybet.casino.gameinfo.presentation.output.GameInfoUiState
import com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel.GameInfoViewModel
import com.velnedex.compose.components.TabComponent
import com.velnedex.compose.theme.Paddings
import menu.TabState
import web.client.HelpWebViewClient

@Composable
internal fun DisplayIntroductionRulesInfoComponent(
    state: GameInfoUiState.Main,
    viewModelInputs: GameInfoViewModel,
    webViewClient: HelpWebViewClient,
) {
    // The list is rebuilt on each recomposition, so it always matches the current content and
    // active tab. The order of the adds fixes the tab order, with introduction first.
    val tabs = mutableListOf<TabState>()
    val moreInfoState = state.moreInfoState
    state.gameInfo.apply {
        // isNullOrEmpty().not() skips the tab for both null and "" content. For example, an empty
        // introductionContent with a set howToPlayContent yields a single tab.
        if (introductionContent.isNullOrEmpty().not()) {
            tabs.add(
                TabState(
                    title = stringResource(2131951997),
                    onClick = { viewModelInputs.introductionTabClick() },
                    active = moreInfoState.activeTab == ActiveTab.INTRODUCTION
                )
            )
        }
        if (howToPlayContent.isNullOrEmpty().not()) {
            tabs.add(
                TabState(
                    title = stringResource(2131951992),
                    onClick = { viewModelInputs.howToPlayTabClick() },
                    active = moreInfoState.activeTab == ActiveTab.HOW_TO_PLAY
                )
            )
        }

        val borderPadding = Paddings.MediumPadding
        val itemPadding = Paddings.SmallPadding
        // With no tabs, neither the tab strip nor the web view is composed, so only the closing
        // divider below is drawn.
        if (tabs.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .padding(horizontal = borderPadding, vertical = itemPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (viewModelInputs.showTabs()) {
                    TabComponent(Modifier, stateList = ArrayList(tabs))
                } else {
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth(fraction = 1.0f)
                            .padding(vertical = itemPadding),
                        color = MaterialTheme.colors.onSurface,
                        thickness = Paddings.XSmallPadding
                    )
                }
                // Any activeTab other than INTRODUCTION selects howToPlayContent, and a null text
                // becomes "". If only introduction exists while HOW_TO_PLAY is active, the web
                // view gets an empty string.
                val textToShow = if (moreInfoState.activeTab == ActiveTab.INTRODUCTION) {
                    introductionContent ?: ""
                } else {
                    howToPlayContent ?: ""
                }
                ContentWebViewComponent(
                    text = textToShow,
                    webViewClient = webViewClient,
                    baseUrl = state.gameInfoUrls.rulesUrl,
                    fontSrc = ""
                )
            }
        }
        // This divider is drawn for every Main state, even with no tabs, at 97.5% of the width
        // rather than full width.
        Divider(
            modifier = Modifier
                .fillMaxWidth(fraction = 0.975f)
                .padding(vertical = itemPadding),
            color = MaterialTheme.colors.onSurface,
            thickness = Paddings.XSmallPadding
        )
    }
}
