/*
 * Builds the start message for the sports MFE view from the Main state. It is a JSON map that
 * holds the deep link and the feature flags when present, handed with the URL handler and manager
 * to the generic MFE view.
 */
package com.velnedex.ballybet.sports.presentation.view

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.libraries.mfe_kit.config.MfeConfigKeys
import com.velnedex.ballybet.libraries.mfe_kit.ui.GenericMfeViewComponent
import contracts.UrlHandler
import json.JsonMap
import json.put
import json.putJson
import model.DeepLink
import model.SportsUiState
import app.mfe.webview.GenericMfeManager

@Composable
internal fun SportsScreenComponent(
    urlHandler: UrlHandler,
    genericMfeManager: GenericMfeManager,
    viewState: SportsUiState.Main,
    closeCallback: () -> Unit,
) {
    val keys = MfeConfigKeys.SPORTS

    // Rebuilt on each recomposition, since nothing here is remembered.
    val parameters = JsonMap()

    // DeepLink.None leaves the deepLink key out entirely.
    if (viewState.deepLink !is DeepLink.None) {
        parameters.put(key = "deepLink", value = viewState.deepLink.toParam())
    }

    // Null flags omit featureFlags. Each listed flag is stored by name with the string "true", so
    // flags A and B give {"A":"true","B":"true"}.
    viewState.flags?.let { flagsHolder ->
        val flags = JsonMap()

        flagsHolder.flags.forEach { flag ->
            flags.put(key = flag.name, value = "true")
        }

        parameters.putJson("featureFlags", flags)
    }

    // The page's later messages come through the bus, so its start carries no extra vars.
    GenericMfeViewComponent(
        urlHandler = urlHandler,
        mfeManager = genericMfeManager,
        mfeKey = keys,
        initMessage = parameters,
        actionMessage = JsonMap(),
        closeCallback = { closeCallback() }
    )
}
