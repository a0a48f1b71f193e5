package uieffects

/** One-shot effects of BaseViewModel that BaseActivity's UiEffectCollector acts on. */
sealed class UiEffect {
    /** The session was logged out after the idle timeout. */
    data object Timeout : UiEffect()

    data class XmppMessage(val message: String) : UiEffect()
}
