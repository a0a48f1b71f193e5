/*
 * Keeps the selected country event and the current locale as state flows, so observers see each
 * change. The locale starts as the provider's locale in upper case, and the country state starts
 * as NoneState.
 */
package app.state3

import environment.EnvironmentProvider
import app.session.navigation.CountryEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class EnvironmentStateHolder(environmentProvider: EnvironmentProvider) : CountrySelectedManager {
    private val locale = MutableStateFlow(environmentProvider.getLocale().uppercase())
    private val state = MutableStateFlow<CountryEvent>(CountryEvent.NoneState.INSTANCE)

    override fun setState(state: CountryEvent) {
        this.state.value = state
    }

    override fun getStateFlow(): StateFlow<CountryEvent> {
        return state
    }

    override val localeFlow = locale

    /**
     * Stored as given, not upper-cased like the initial value.
     */
    override fun setLocale(newValue: String) {
        locale.value = newValue
    }

    override fun getCurrentLocale(): String {
        return locale.value
    }
}
