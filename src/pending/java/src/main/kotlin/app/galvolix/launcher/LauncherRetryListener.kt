package app.galvolix.launcher

import android.os.Bundle
import androidx.fragment.app.I_2
import com.velnedex.ballybet.ui.features.launcher.LauncherActivity

class LauncherRetryListener(
    val activity: LauncherActivity
) : I_2 {

    override fun a(bundle: Bundle, requestKey: String) {
        // getInt gives 0 when the key is missing, which matches no branch, so nothing happens.
        val result = bundle.getInt("RETRY_POP_UP_CONFIG_TYPE")
        when (result) {
            // Types 1 and 3 act the same: retry with true. Only 2 reloads instead.
            1 -> {
                activity.viewModel.retryConfig(true)
            }
            2 -> {
                activity.viewModel.reloadConfig()
            }
            3 -> {
                activity.viewModel.retryConfig(true)
            }
        }
    }
}
