package casino.config

import androidx.lifecycle.ViewModel
import app.config2.AppSettings
import casino.navigation.CasinoNavigatorConnector
import kotlinx.coroutines.flow.MutableStateFlow

class CasinoNavigationViewModel(
   val casinoNavigatorConnector: CasinoNavigatorConnector,
   val casinoConfigurationAPI: AppSettings,
) : ViewModel() {
   val selfRef: CasinoNavigationViewModel = this
   val selfAlias: CasinoNavigationViewModel = this

   /**
    * Seeded once when the view model is built: the minimum age for casino play in the US states
    * the app serves, 21.
    */
   val verifiedAgeState: MutableStateFlow<AgeVerificationConfigurations> = MutableStateFlow(
      AgeVerificationConfigurations(minimumVerifiedAge = "21")
   )
}
