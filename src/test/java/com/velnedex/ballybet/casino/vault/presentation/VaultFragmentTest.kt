package com.velnedex.ballybet.casino.vault.presentation

import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.features.appFeatures
import app.galvolix.routing.RouteResult
import app.galvolix.routing.RouteRule
import com.velnedex.ballybet.R
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.routing.models.RouteRequirement
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivity
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivityTest
import java.util.Locale
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The casino's vault tab behind its feature switch (the page itself, from its view model, is in
 * VaultViewModelTest).
 */
@RunWith(RobolectricTestRunner::class)
class VaultFragmentTest {
    // Nothing the vault needs is served: with its feature off, nothing of it is fetched.
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setResponseCode(404)
        }
    }
    private val casino = CasinoActivityTest()
    private val component get() = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent

    @After
    fun tearDown() {
        // The feature flags are app-wide: the vault is off again, as by default.
        val registry = component.moduleConfigRegistryProvider.get()
        registry.setModuleFlag(registry.appFeatures(), AppFeatures.VAULT, false)
        server.shutdown()
    }

    @Test
    fun `with the vault off, the casino's menu has no vault tab and the vault's route is refused`() {
        val activity = start(vault = false)
        assertNull(activity.navigationView.menu.findItem(R.id.menu_bottom_navigation_item_vault))
        assertEquals(RouteResult.RouteFailure(RouteRequirement.VAULT_IS_FEATURE_ENABLED), vaultRoute())
    }

    private fun vaultRoute() = runBlocking {
        ApplicationProvider.getApplicationContext<MainApplication>().routeRuleOrchestrator
            .verifyRule(RouteRule("/vault", "native", listOf(RouteRequirement.VAULT_IS_FEATURE_ENABLED)))
    }

    /** The casino vertical on the local server, with the vault's feature on or off. */
    private fun start(vault: Boolean): CasinoActivity {
        val base = server.url("/").toString().trimEnd('/')
        component.storageProvider.get().put(Environment("test", "site", base, "", base, 0, "", "", Locale.UK), "environment")
        val registry = component.moduleConfigRegistryProvider.get()
        registry.setModuleFlag(registry.appFeatures(), AppFeatures.VAULT, vault)
        val activity = casino.start()
        return activity
    }
}
