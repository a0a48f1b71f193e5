package com.velnedex.ballybet.features.devconfig.environment

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.R
import com.velnedex.compose.components.dropDown.devConfigComponent.CustomTextRow
import com.velnedex.compose.components.dropDown.devConfigComponent.DropDownMenu

/**
 * The environment page of the dev config (EnvironmentDebugComposableKt.java, the compiler's output
 * of it, stays pending): nothing while loading; then the current environment, one labelled row per
 * endpoint and the environment drop-down, whose apply button switches to the picked environment
 * and then runs onRestart.
 */
@Composable
fun EnvironmentDebugComposable(state: EnvironmentState, onRestart: () -> Unit) {
    if (state !is EnvironmentState.Available) return
    Text(state.currentEnvironment, style = MaterialTheme.typography.h6)
    CustomTextRow(stringResource(R.string.devconfig_environment_ws_suffix_text), state.websiteName)
    CustomTextRow(stringResource(R.string.devconfig_environment_base_url_text), state.baseUrl)
    CustomTextRow(stringResource(R.string.devconfig_environment_cdn_url_text), state.cdnUrl)
    // The chat endpoint is shown as url and port joined by a colon.
    CustomTextRow(stringResource(R.string.devconfig_environment_chat_url_text), state.chatUrl + ':' + state.chatPort)
    CustomTextRow(stringResource(R.string.devconfig_environment_payments_url_text), state.paymentsUrl)
    CustomTextRow(stringResource(R.string.devconfig_environment_game_launch_webview_env_text), state.gameLaunchWebViewEnv)
    DropDownMenu(
        state.environmentList,
        stringResource(R.string.devconfig_environment_drop_down_menu_title),
        stringResource(R.string.button_apply),
        onRestart,
    )
}
