package app.state3

import app.session.navigation.CountryEvent
import kotlinx.coroutines.flow.StateFlow

/**
 * The country (jurisdiction) the registration form is filled for, and the form's country events
 * (EnvironmentStateHolder).
 */
interface CountrySelectedManager {
    fun setState(state: CountryEvent)

    fun getStateFlow(): StateFlow<CountryEvent>

    val localeFlow: StateFlow<String>

    fun setLocale(newValue: String)

    fun getCurrentLocale(): String
}
