/*
 * Builds the account settings view model from an odds-format repository over in-memory storage, a
 * proxy build config, and a cookie consent provider that reads a feature registry with
 * COOKIE_CONSENT switched on. The test checks the initial state, then checks that choosing
 * "decimal" changes both the UI state and what a new repository over the same storage reads back.
 */
package com.velnedex.ballybet.features.settings.presentation.accountsettings.viewmodel

import android.os.Looper
import app.config4.AppBuildConfig
import app.features.AppFeatureConfig
import app.features.appFeatures
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.features.settings.data.constants.OddsFormat
import consent.CookieConsentProvider
import encoding.JsonEncoding
import json.JsonConverter
import keyvalue.KeyValueStorage2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.OddsFormatRepositoryImpl
import settings.state.SettingsState
import storage.InMemoryStorage
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AccountSettingsViewModelTest {
    private val registry = ModuleConfigRegistry(listOf(AppFeatureConfig.config))

    @After
    fun tearDown() = registry.setModuleFlag(registry.appFeatures(), AppFeatures.COOKIE_CONSENT, false)

    @Test
    fun theChosenOddsFormatIsKeptAndTheCookieItemFollowsItsFeature() {
        registry.setModuleFlag(registry.appFeatures(), AppFeatures.COOKIE_CONSENT, true)
        val storage = KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding())
        // A dynamic proxy whose every method call returns null.
        val build = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppBuildConfig::class.java)) { _, _, _ -> null } as AppBuildConfig
        val viewModel = AccountSettingsViewModel(OddsFormatRepositoryImpl(storage), build, CookieConsentProvider(registry))
        // Runs the work the view model posted to the main looper, so uiState holds its first
        // computed value.
        shadowOf(Looper.getMainLooper()).idle()
        // With nothing stored yet, the expected odds format is AMERICAN.
        assertEquals(
            SettingsState.AccountSettingsState(OddsFormat.AMERICAN, true, true),
            viewModel.uiState.value,
        )

        viewModel.actionsHandler.onOddsFormatSelectionChanged("decimal")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(OddsFormat.DECIMAL, (viewModel.uiState.value as SettingsState.AccountSettingsState).selectedOddsFormat)
        // A fresh repository over the same storage reads DECIMAL, so the choice was written to
        // storage and not held only in the view model.
        assertEquals(OddsFormat.DECIMAL, OddsFormatRepositoryImpl(storage).oddsFormat)
    }
}
