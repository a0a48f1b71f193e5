package com.velnedex.monopolycasinospain

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import java.util.Properties

/**
 * Runs a test in the venture app (com.velnedex.core SDK) rather than the main app: Robolectric's
 * binary resources mode takes the resources APK and manifest from the build-system properties, and
 * @Config can change the manifest but not the APK, so this runner reads the venture's own
 * properties (written by build/android-libs.sh) instead of test_config.properties.
 */
class VentureTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        // The portal_url setting: every venture test's app calls a portal on this machine, at one
        // address for the whole run (VenturePortal serves it).
        if (System.getProperty(VentureApplication.PORTAL_URL_SETTING) == null) {
            val port = java.net.ServerSocket(0).use { it.localPort }
            System.setProperty(VentureApplication.PORTAL_URL_SETTING, "http://localhost:$port/")
        }
    }

    override fun getBuildSystemApiProperties(): Properties = Properties().apply {
        VentureTestRunner::class.java.classLoader!!.getResourceAsStream("com/android/tools/venture_test_config.properties").use { load(it) }
    }
}
