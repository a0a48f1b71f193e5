package app.deeplink

/**
 * Hands a deep link to the first handler that takes it (the container lists the app's web-page
 * mapper, then casino, then sports); false when none does.
 */
class DeepLinkExecutor internal constructor(private val handlers: List<DeeplinkHandler>) {
    fun execute(deeplink: String?): Boolean = handlers.any { it.handles(deeplink) }
}
