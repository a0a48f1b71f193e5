package events

/** The events that travel on the app's event bus (EventHandler). */
sealed class RegistrationEvent {
    data class OpenRoute(val route: String) : RegistrationEvent(), RegistrationNavigationEvent {
        override val link: String get() = route
        override val showCloseButton: Boolean get() = false
    }
    data class DeepLink(override val link: String, override val showCloseButton: Boolean = false) :
        RegistrationEvent(), RegistrationNavigationEvent

    /** What the vertical navigates to (a link, or a route the navigator hands on) and whether its page shows a close button. */
    sealed interface RegistrationNavigationEvent {
        val link: String
        val showCloseButton: Boolean
    }
    data class Details(val title: String?, val bodyText: String?, val bullets: List<String>?) : RegistrationEvent()
    data class ShowCustomNotification(val title: String?, val text: String?, val lines: List<String>?) :
        RegistrationEvent()
    data class Finished(val success: Boolean) : RegistrationEvent()
    data class RegistrationCompleted(val success: Boolean) : RegistrationEvent()
    data class Login(val success: Boolean) : RegistrationEvent()
    data class QuickDeposit(val route: String, val success: Boolean) : RegistrationEvent()
    data class MessageReceived(val json: String) : RegistrationEvent()
    data class ConnectionStateChanged(val state: String) : RegistrationEvent()
    data class Event(val event: String) : RegistrationEvent()
    data class XmppAction(val xmppAction: String) : RegistrationEvent()
    data object Registration : RegistrationEvent()
    data object Completed : RegistrationEvent()
    data object ClosedByUser : RegistrationEvent()
    data object PopupShown : RegistrationEvent()
    data object Logout : RegistrationEvent()
    data object LoggedOutEvent : RegistrationEvent()
    // A web view closed on url (with the token it accepted, if any); the login flow closed
    data class WebViewClosed(val url: String, val acceptedToken: String) : RegistrationEvent()
    data class LoginFlowClosed(val shouldReturnToStoredDeepLink: Boolean) : RegistrationEvent()
}
