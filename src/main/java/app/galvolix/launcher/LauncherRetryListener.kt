/*
 * Turns a fragment result into a launcher view model call, chosen by an integer retry type read
 * from the bundle.
 */
package app.galvolix.launcher

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.velnedex.ballybet.ui.features.launcher.LauncherActivity

class LauncherRetryListener(
    val activity: LauncherActivity
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // getInt gives 0 when the key is absent, and 0 matches no branch, so nothing happens.
        val result = bundle.getInt("RETRY_POP_UP_CONFIG_TYPE")
        when (result) {
            1 -> {
                activity.launcherViewModel.retryConfig(true)
            }
            2 -> {
                activity.launcherViewModel.onLocationConfirmed()
            }
            3 -> {
                activity.launcherViewModel.retryConfig(true)
            }
        }
    }
}
