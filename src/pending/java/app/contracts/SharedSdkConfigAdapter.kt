/*
 * Exposes SDK settings as ConfigState; each property is a getter, so each read queries the SDK
 * again.
 */
package app.contracts

import sdk.SharedSdk
import app.session3.SessionData

internal class SharedSdkConfigAdapter(private val sharedSdk: SharedSdk) : ConfigState {

    override val isMuted get() = sharedSdk.settings.isMuted()

    override val isVisible get() = sharedSdk.settings.isVisible()

    override val isExpanded get() = sharedSdk.settings.isExpanded()

    override val isLocked get() = sharedSdk.settings.isLocked()

    /**
     * A null session value gives false, while a non-null value of another type fails the cast.
     */
    override val isSelected get() = (sharedSdk.sessionStore.state().value as SessionData?)?.marketingSuppressed ?: false

    override val label get() = sharedSdk.labelProvider.label()
}
