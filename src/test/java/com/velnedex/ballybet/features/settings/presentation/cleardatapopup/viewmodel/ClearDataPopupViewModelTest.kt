package com.velnedex.ballybet.features.settings.presentation.cleardatapopup.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.galvolix.cache.CacheClearer
import app.util.ExternalIntentLauncher
import com.velnedex.ballybet.features.settings.data.constants.OddsFormat
import effect.UiEffect
import encoding.JsonEncoding
import imagestorage.CoilStorage
import json.JsonConverter
import keyvalue.KeyValueStorage2
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logout.LogoutActions
import logout.LogoutUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.OddsFormatRepositoryImpl
import storage.InMemoryStorage

@RunWith(RobolectricTestRunner::class)
class ClearDataPopupViewModelTest {

    @Test
    fun clearingDataLogsOutWipesTheStoresResetsTheOddsDismissesAndRestarts() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val storage = KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding())
        val cache = KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding())
        val settings = OddsFormatRepositoryImpl(KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding()))
        runBlocking { settings.setOddsFormat(OddsFormat.DECIMAL) }
        storage.put("ann", "member")
        cache.put("x", "page")
        var loggedOut = false
        val logout = object : LogoutActions { override suspend fun logout() = true.also { loggedOut = true } }
        val viewModel = ClearDataPopupViewModel(
            settings, CacheClearer(storage, cache, CoilStorage(app)), LogoutUseCase(logout), ExternalIntentLauncher(app),
        )
        val effects = mutableListOf<UiEffect>()
        val collecting = kotlinx.coroutines.MainScope().launch { viewModel.effectHolder.uiEffects.collect { effects += it } }
        shadowOf(Looper.getMainLooper()).idle()

        viewModel.actions.clearDataWithRestart()
        shadowOf(Looper.getMainLooper()).idle()
        collecting.cancel()

        assertEquals(true, loggedOut)
        assertEquals(OddsFormat.AMERICAN, settings.oddsFormat)
        assertNull(storage.get<String>("member"))
        assertNull(cache.get<String>("page"))
        assertEquals(listOf<UiEffect>(UiEffect.Dismiss), effects)
        val restart = shadowOf(app).nextStartedActivity
        assertFalse(restart.getBooleanExtra("LAUNCHED_BY_STATE_SELECTOR", true))
    }
}
