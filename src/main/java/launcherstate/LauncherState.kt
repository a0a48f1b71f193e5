package launcherstate

import com.velnedex.ballybet.ui.features.launcher.mvvm.model.ConfigType

/** Where the launcher's startup stands; LauncherActivity acts on each state as it arrives. */
sealed class LauncherState {
    data object Initial : LauncherState()

    data object Loading : LauncherState()

    data class Maintenance(val message: String?) : LauncherState()

    data object Unsupported : LauncherState()

    data class InAppUpdate(val forceUpdate: Boolean, val url: String) : LauncherState()

    /** The update dialog; [message] is the download address it opens. */
    data class UpdatePopup(val message: String?, val forceUpdate: Boolean) : LauncherState()

    data object LocationRequired : LauncherState()

    data object StateSpecificConfigSuccess : LauncherState()

    data class RetryRequired(val configType: ConfigType) : LauncherState()
}
