package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login2.LoginState
import com.velnedex.ballybet.features.account.domain.entities.FitToPlayConfigurationsEntity
import com.velnedex.ballybet.features.account.presentation.output.LoginType
import events.EventHandler
import events.EventSource
import events.RegistrationEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logout.LogoutUseCase

/**
 * The fit-to-play popup (FitToPlayPopupFragment): after a login the member confirms they are fit
 * to play. Confirming ends the login (the login screen hears it on [EventSource.FitToPlay]);
 * declining logs the member out again. Either answer closes the popup through [events].
 */
class FitToPlayViewModel(
    private val eventHandler: EventHandler,
    private val logoutUseCase: LogoutUseCase,
) : ViewModel() {

    /** The popup holds the view model under both names (inputs and outputs). */
    val store: FitToPlayViewModel get() = this
    val uiStore: FitToPlayViewModel get() = this

    val uiState = MutableStateFlow(FitToPlayUiState())
    val events = Channel<FitToPlayEvent>(Channel.BUFFERED)

    /** A member named by the login is greeted with the configuration's WithUser texts. */
    fun initiateUI(
        loginName: String?,
        password: String?,
        loginType: LoginType,
        configuration: FitToPlayConfigurationsEntity?,
    ) {
        val named = !loginName.isNullOrBlank()
        uiState.value = FitToPlayUiState(
            loginState = if (named) LoginState.WithUser(loginName.orEmpty()) else LoginState.Empty,
            config = configuration,
            backgroundImage = configuration?.backgroundImage,
            acceptBtnTitle = if (named) configuration?.confirmButtonWithUser else configuration?.confirmButton,
            declineBtnTitle = if (named) configuration?.cancelButtonWithUser else configuration?.cancelButton,
        )
    }

    fun update() {
        eventHandler.emit(RegistrationEvent.Completed, EventSource.FitToPlay)
        events.trySend(FitToPlayEvent.Confirmed)
    }

    fun cancel() {
        viewModelScope.launch {
            logoutUseCase()
            events.send(FitToPlayEvent.Declined)
        }
    }

    data class FitToPlayUiState(
        val loginState: LoginState? = null,
        val config: FitToPlayConfigurationsEntity? = null,
        val backgroundImage: String? = null,
        val acceptBtnTitle: String? = null,
        val declineBtnTitle: String? = null,
    )

    enum class FitToPlayEvent { Confirmed, Declined }
}
