/*
 * Checks that the launch intent follows the stored vertical and otherwise falls back to casino
 * when the CASINO module flag is on, and that it keeps the launcher intent's data and extras. The
 * handler is built from the app component's registry and storage, with a toggle that always
 * reports itself disabled.
 */
package com.velnedex.ballybet.ui.features.launcher.common

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.features.AppFeatureConfig
import app.flags.ToggleState
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.core.navigation.models.VerticalType
import intents.IntentProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vertical.VerticalProvider

@RunWith(RobolectricTestRunner::class)
class ActivitySelectionHandlerTest {
    @Test
    fun launchIntentOpensTheStoredVerticalElseTheAppModulesDefault() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val component = app.generatedComponent() as AppComponent
        val registry = component.moduleConfigRegistryProvider.get()
        val verticals = VerticalProvider(component.storageProvider.get())
        // The toggle ignores setEnabled and always reports disabled.
        val toggle = object : ToggleState {
            override fun setEnabled(enabled: Boolean) {}
            override fun isEnabled() = false
        }
        val handler = ActivitySelectionHandler(registry, IntentProvider(), verticals, toggle)
        // The data URI and the extra let the test check that both are carried into the chosen
        // intent.
        val launcherIntent = Intent().setData(Uri.parse("app://promo")).putExtra("k", 1)

        // Turning CASINO on is reset in the finally block even when an assertion fails, so the
        // flag does not stay on.
        registry.setModuleFlag(AppFeatureConfig.config, AppFeatures.CASINO, true)
        try {
            // No vertical is stored yet, so the choice comes from the CASINO flag.
            val casino = handler.getLaunchIntent(app, launcherIntent)
            assertEquals("com.velnedex.ballybet.ui.features.casino.view.CasinoActivity", casino.component?.className)
            assertEquals(Uri.parse("app://promo"), casino.data)
            assertEquals(1, casino.getIntExtra("k", 0))

            // Once SPORTS is stored, it wins over the casino default.
            verticals.setVertical(VerticalType.SPORTS)
            assertEquals(
                "com.velnedex.ballybet.ui.features.sports.view.SportsActivity",
                handler.getLaunchIntent(app, launcherIntent).component?.className
            )
        } finally {
            registry.setModuleFlag(AppFeatureConfig.config, AppFeatures.CASINO, false)
        }
    }
}
