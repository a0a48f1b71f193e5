/*
 * Wraps Firebase Remote Config. Every public method starts a new fetchAndActivate() and reads a
 * key in the completion listener. The callback runs whether or not the fetch succeeded, so it
 * receives whatever values are active at that moment, which may be earlier activated values or
 * defaults. The environment-specific methods choose a live or dev key from string resources before
 * fetching.
 */
package com.velnedex.core.helpers

import com.velnedex.core.R
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.LogUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import uk.co.elrara.android.boilerplate.Boilerplate

object RemoteConfigHelper {

    @JvmStatic
    fun fetchRemoteConfig(config: (FirebaseRemoteConfig, Boolean) -> Unit) {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            val updated = task.isSuccessful && task.result == true
            LogUtils.i("Remote config updated $updated")
            config(firebaseRemoteConfig, updated)
        }
    }

    @JvmStatic
    fun fetchRemoteDepositBalanceLimit(depositLimit: (Double) -> Unit) {
        // The updated flag is ignored, so the limit is delivered even when the fetch fails.
        fetchRemoteConfig { firebaseRemoteConfig, _ ->
            with(firebaseRemoteConfig) {
                // If the key has no value, Firebase's static default of 0.0 is passed on.
                depositLimit(getDouble("quick_deposit_balance_limit_check"))
            }
        }
    }

    @JvmStatic
    fun fetchRemoteIntroScreenDetails(introScreenDetails: (String) -> Unit) {
        // The key name is resolved from resources at call time, before the fetch starts.
        val remoteConfiguration =
            Boilerplate.getContext().getString(if (isLiveEnvironment()) R.string.remote_config_intro_screen else R.string.remote_config_intro_screen_dev)
        fetchRemoteConfig { firebaseRemoteConfig, _ ->
            with(firebaseRemoteConfig) {
                introScreenDetails(getString(remoteConfiguration))
            }
        }
    }

    @JvmStatic
    fun fetchRemoteSideMenuConfiguration(remoteConfig: (String) -> Unit) {
        val remoteConfiguration =
            Boilerplate.getContext().getString(if (isLiveEnvironment()) R.string.remote_config_settings_menu_live else R.string.remote_config_settings_menu_dev)
        fetchRemoteConfig { firebaseRemoteConfig, _ ->
            with(firebaseRemoteConfig) {
                remoteConfig(getString(remoteConfiguration))
            }
        }
    }

    @JvmStatic
    fun fetchRemoteSuppressedSideMenuConfiguration(remoteConfig: (String) -> Unit) {
        val remoteConfiguration =
            Boilerplate.getContext().getString(if (isLiveEnvironment()) R.string.remote_config_settings_menu_suppressed_live else R.string.remote_config_settings_menu_suppressed_dev)
        fetchRemoteConfig { firebaseRemoteConfig, _ ->
            with(firebaseRemoteConfig) {
                remoteConfig(getString(remoteConfiguration))
            }
        }
    }

    @JvmStatic
    fun fetchRemoteConfiguration(remoteKey: String, remoteConfig: (String) -> Unit) {
        fetchRemoteConfig { firebaseRemoteConfig, _ ->
            with(firebaseRemoteConfig) {
                remoteConfig(getString(remoteKey))
            }
        }
    }

    private fun isLiveEnvironment(): Boolean {
        // Only an environment whose enum name is "LIVE" uses the live keys. Every other
        // environment uses the dev keys.
        return CoreApplication.configuration.environment().name == "LIVE"
    }

}
