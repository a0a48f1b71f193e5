package appstate

import environment.EnvironmentProvider
import login.LoginStorage
import tracking.TrackingDataProvider

/**
 * The tracking values read from the active environment and the signed-in member; "0" stands for no
 * member, as the Firebase tracker expects.
 */
class EnvironmentStateProvider(
    private val environment: EnvironmentProvider,
    private val loginStorage: LoginStorage,
) : TrackingDataProvider {
    override val venture: String get() = environment.getProductName()
    override val memberId: String get() = loginStorage.memberData?.id?.toString() ?: "0"
    override val state: String get() = environment.getState()
    /** The tracker sets it as the Firebase user id, so it names the member the events belong to. */
    override val trackingScreen: String get() = memberId
    override val userStatus: String get() = loginStorage.memberData?.loggedIn.orEmpty()
    override val siteName: String get() = environment.getBrandId()
}
