/*
 * Exposes the remote config value under the key cdn_url as a FirebaseCdnUrl flow. All observing is
 * delegated to a FirebaseConfigFlowHandler built with the repository. The same flow is offered
 * both as stateFlow and as the provider's urls. It holds DEFAULT_VALUE until the handler receives
 * a value.
 */
package com.velnedex.ballybet.features.configuration.firebase.data.repositories

import androidx.lifecycle.LifecycleOwner
import cdn.FirebaseCdnUrlProvider
import com.velnedex.ballybet.features.configuration.firebase.data.handler.FirebaseConfigFlowHandler
import com.google.gson.Gson
import kotlinx.coroutines.flow.StateFlow
import app.firebase.config.FirebaseCdnUrl
import app.state2.ObservableStateSource
import state.StateFlowSource

internal class FirebaseCdnUrlRepository(
    private val remoteConfig: ObservableStateSource,
    gson: Gson,
    private val lifecycleOwner: LifecycleOwner,
) : StateFlowSource<FirebaseCdnUrl>, FirebaseCdnUrlProvider {

    private val handler = FirebaseConfigFlowHandler(
        remoteConfig,
        lifecycleOwner,
        { "cdn_url" },
        FirebaseCdnUrl::class.java,
        DEFAULT_VALUE,
        gson,
    )

    override val stateFlow: StateFlow<FirebaseCdnUrl>
        get() = handler.stateFlow

    override val urls: StateFlow<FirebaseCdnUrl>
        get() = stateFlow

    companion object {
        /**
         * JvmField turns DEFAULT_VALUE into a plain static field for Java callers; the same
         * instance is the handler's starting value.
         */
        @JvmField
        val DEFAULT_VALUE = FirebaseCdnUrl()
    }
}
