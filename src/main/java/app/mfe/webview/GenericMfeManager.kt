/*
 * Bundles the init script provider, web view client, config resolver and event handler into one
 * value that only this module can construct.
 */
package app.mfe.webview

import mfe.api.MfeInitScriptProvider
import contracts.MfeWebViewClient
import app.mfe.MfeConfigResolver
import com.velnedex.ballybet.libraries.mfe_kit.actions.GenericMfeEventHandler

data class GenericMfeManager internal constructor(
    val mfeInitScriptProvider: MfeInitScriptProvider,
    val webViewClient: MfeWebViewClient,
    val configurationProvider: MfeConfigResolver,
    val eventHandler: GenericMfeEventHandler
)
