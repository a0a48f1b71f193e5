/*
 * Shows the web registration screen for a Main state. It passes the shared MFE view component the
 * registration key, a fixed start message with a deepLink of "/#home" and the state's latest
 * broadcast.
 */
package com.velnedex.ballybet.ui

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.libraries.mfe_kit.config.MfeConfigKeys
import com.velnedex.ballybet.libraries.mfe_kit.ui.GenericMfeViewComponent
import json.JsonMap
import json.put
import app.navigation3.UrlNavigationFilter
import app.mfe.webview.GenericMfeManager

@Composable
fun WebRegistrationComponent(
    urlHandler: UrlNavigationFilter,
    genericMfeManage: GenericMfeManager,
    viewState: WebRegistrationUiState.Main,
    closeCallback: () -> Unit
) {
        // A null broadcast becomes an empty JsonMap, so the component always gets an action
        // message. The close callback is wrapped and passed on unchanged.
        GenericMfeViewComponent(
            urlHandler = urlHandler,
            mfeManager = genericMfeManage,
            mfeKey = MfeConfigKeys.WEB_REGISTRATION,
            initMessage = JsonMap().apply { put("deepLink", "/#home") },
            actionMessage = viewState.broadCast ?: JsonMap(),
            closeCallback = { closeCallback() }
        )
}
