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
    * Seeded once from buildId when the view model is built. Later settings changes do not update
    * it.
    */
   val verifiedAgeState: MutableStateFlow<AgeVerificationConfigurations> = MutableStateFlow(
      AgeVerificationConfigurations(minimumVerifiedAge = casinoConfigurationAPI.buildId)
   )
}
