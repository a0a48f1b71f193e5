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
    override fun getBuildSystemApiProperties(): Properties = Properties().apply {
        VentureTestRunner::class.java.classLoader!!.getResourceAsStream("com/android/tools/venture_test_config.properties").use { load(it) }
    }
}
