package viewmodel

import androidx.lifecycle.ViewModel
import app.config4.AppBuildConfig

/** The retry popup's state: outside production builds it offers to change the configuration. */
class RetryPopUpViewModel(appBuildConfig: AppBuildConfig) : ViewModel() {
    val state = State(showChangeConfig = !appBuildConfig.isProduction)

    data class State(val showChangeConfig: Boolean)
}
