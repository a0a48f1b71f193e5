/*
 * Models the registration UI as loading, error, or success carrying common data, sections and
 * screens keyed by string, and the navigation state over them.
 */
package app.session.navigation

import app.form.fields.RegistrationCommon
import app.form.fields.RegistrationScreen
import app.form.fields.RegistrationSection

sealed class SectionUiState {
    data class Success(val common: RegistrationCommon,
                       val sections: Map<String, RegistrationSection>,
                       val screens: Map<String, RegistrationScreen>,
                       val navigation: SectionNavigationState,
    ) : SectionUiState()
    data object Loading : SectionUiState() {override fun toString() = "Loading"}
    data object Error : SectionUiState() {override fun toString() = "Error"}
}
