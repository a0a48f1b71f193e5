package loginerror

import com.velnedex.ballybet.shared.models.exception.LoginException
import navigation.FeatureNavigator

/**
 * Holds the failed login's exception with the navigator and help URL.
 */
internal data class LoginErrorActionProvider(
    val exception: LoginException,
    val featureNavigator: FeatureNavigator,
    val helpUrl: String,
)
