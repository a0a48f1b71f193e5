/*
 * Checks module feature flags in a registry built from the app feature config alone. Vault starts
 * off, is switched on, then back off. Its state is read both on the module object and through the
 * registry's lookup by the name "app". A core flag set on the app module stays off because that
 * module has no such key.
 */
package app.modules

import app.features.AppFeatureConfig
import app.features.appFeatures
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.corecontract.configuration.CoreFeatures
import core.features.isFeatureEnabled
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModuleConfigRegistryTest {

    @Test
    fun `a flag is switched on and off, and a key the module lacks stays off`() {
        val registry = ModuleConfigRegistry(listOf(AppFeatureConfig.config))
        val app = registry.appFeatures()
        assertFalse(app.isFeatureEnabled(AppFeatures.VAULT))

        registry.setModuleFlag(app, AppFeatures.VAULT, true)
        // The by-name lookup must return the same module the flag was written to, or the flag
        // would not read as on.
        assertTrue(isFeatureEnabled(registry.getModuleByName("app"), AppFeatures.VAULT))

        registry.setModuleFlag(app, AppFeatures.VAULT, false)
        assertFalse(app.isFeatureEnabled(AppFeatures.VAULT))

        registry.setModuleFlag(app, CoreFeatures.OTP, true)
        // Setting a key the module lacks changes nothing; the flag still reads off.
        assertFalse(app.isFeatureEnabled(CoreFeatures.OTP))
    }
}
