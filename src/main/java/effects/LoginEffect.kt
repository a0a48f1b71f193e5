/*
 * Each subtype is one effect. The data classes carry what the activity needs to act, such as
 * credentials or a route, and the data objects carry nothing. Being sealed, a when over
 * LoginEffect can be checked for covering every subtype at compile time.
 */
package effects

import android.os.Parcelable
import com.velnedex.ballybet.features.account.domain.entities.FitToPlayConfigurationsEntity

/** One-off actions of the login screen, sent by LoginViewModel and run by LoginActivity. */
sealed class LoginEffect {
    data class SaveCredentials(val username: String, val password: String) : LoginEffect()
    /**
     * Keeps the username and password beside the fit-to-play data; loginType and configurations
     * may be null.
     */
    data class ShowFitToPlay(
        val loginType: Parcelable?,
        val configurations: FitToPlayConfigurationsEntity?,
        val username: String,
        val password: String,
    ) : LoginEffect()
    data class OpenWebViewAndFinish(val route: String) : LoginEffect()
    data object ShowKycFailure : LoginEffect()
    data object ShowTermsAndConditions : LoginEffect()
    data object ShowPelveDex : LoginEffect()
    data object ClearLogin : LoginEffect()
    data object ShowPasswordReset : LoginEffect()
    data object OpenRegistration : LoginEffect()
    data object ShowResponsibleGaming : LoginEffect()
    data object OpenHelp : LoginEffect()
    data object ShowBiometricPrompt : LoginEffect()
    data object CheckBiometricAvailability : LoginEffect()
    data object EnrollBiometrics : LoginEffect()
}
