package appstate

import dagger.Lazy
import environment.EnvironmentProvider
import login.LoginStorage
import tracking.TrackingDataProvider

/**
 * The tracking values read from the active environment and the signed-in member; "0" stands for no
 * member, as the Firebase tracker expects.
 */
class EnvironmentStateProvider(
    private val environmentLazy: Lazy<EnvironmentProvider>,
    private val loginStorage: LoginStorage,
) : TrackingDataProvider {
    /**
     * Built on the first event: the environment reads remote config, which the application's
     * start (where the install-referrer tracker is made) must not fetch yet.
     */
    private val environment: EnvironmentProvider get() = environmentLazy.get()
    override val venture: String get() = environment.getProductName()
    override val memberId: String get() = loginStorage.memberData?.id?.toString() ?: "0"
    override val state: String get() = environment.getState()
    /** The tracker sets it as the Firebase user id, so it names the member the events belong to. */
    override val trackingScreen: String get() = memberId
    override val userStatus: String get() = loginStorage.memberData?.loggedIn.orEmpty()
    override val siteName: String get() = environment.getBrandId()
}
