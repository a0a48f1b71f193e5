/*
 * Tests StateConfirmingViewModel over a SharedPreferences-backed GeoStateStore and a proxy
 * ConfigRepository that lists only the given state codes. With nothing stored, loadStates shows a
 * final list of the known states, and a selection is saved and emitted as a navigate effect. With
 * a state already stored, that state is offered for confirmation. Changing it opens a non-final
 * list that stepBack leaves again.
 */
package com.velnedex.ballybet.features.geolocation.presentation.viewmodel

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.config.AppInfoProvider
import app.geo.GeoStateStore
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState
import config.provider.ConfigRepository
import encoding.JsonEncoding
import json.JsonConverter
import keyvalue.KeyValueStorage2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stateselector.StateInfo
import stateselector.StateSelectorEffect
import stateselector.StateSelectorState
import storage.SharedPreferencesStorage
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class StateConfirmingViewModelTest {
    /**
     * The test and the view model share this store, so a save by one is read by the other.
     */
    private val store = GeoStateStore(
        KeyValueStorage2(
            SharedPreferencesStorage(ApplicationProvider.getApplicationContext<Context>()), JsonConverter(), JsonEncoding(),
        )
    )

    private fun viewModel(vararg codes: String): StateConfirmingViewModel {
        val entries = codes.map { AppInfoProvider.StateEntry(it, AppInfoProvider.StateCdnConfig(null, null, null, null, null, null)) }
        // Only getStateListConfiguration answers, and every other ConfigRepository method returns
        // null.
        val config = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConfigRepository::class.java)) { _, method, _ ->
            if (method.name == "getStateListConfiguration") AppInfoProvider(entries) else null
        } as ConfigRepository
        return StateConfirmingViewModel(store, config)
    }

    @Test
    fun `with no stored state the configured states are listed, and a chosen one is stored and navigated to`() = runBlocking {
        // "XX" is configured but absent from the listed states, which hold only NJ and PA with
        // their full names.
        val viewModel = viewModel("NJ", "PA", "XX")
        viewModel.loadStates()

        val list = viewModel.uiState.value as StateSelectorState.ConfirmingState
        assertEquals(listOf(StateInfo("NJ", "New Jersey"), StateInfo("PA", "Pennsylvania")), list.info.states)
        assertTrue(list.info.isFinal)

        viewModel.onSelectedState(list.info.states[1], GeoState.NotSupported)
        // Inside runBlocking, first() suspends until the view model emits an effect.
        assertEquals(StateSelectorEffect.NavigateEffect("PA"), viewModel.uiEffects.first())
        assertEquals(GeoState.fromCode("PA"), store.getGeoState())
    }

    @Test
    fun `a stored state is offered to confirm, changing it opens a list whose back returns to it`() {
        // Writes "NJ" directly under the key the store reads, as if chosen earlier.
        store.storage.save("NJ", GeoStateStore.GEO_STATE_SELECTED)
        val viewModel = viewModel("NJ", "PA")
        viewModel.loadStates()
        val nj = GeoState.fromCode("NJ")
        assertEquals(StateSelectorState.SelectedState(nj), viewModel.uiState.value)

        // Passes onStateChange as false with the current state. The list it opens is not final, so
        // stepBack can return to the confirmation.
        viewModel.changeState(onStateChange = false, nj)
        assertFalse((viewModel.uiState.value as StateSelectorState.ConfirmingState).info.isFinal)
        viewModel.stepBack()
        assertEquals(StateSelectorState.SelectedState(nj), viewModel.uiState.value)
    }
}
