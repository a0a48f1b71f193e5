package Be

import android.content.Context

/** Opens a screen through the navigator's IntentWrapper; the arguments travel as the intent's extras. */
object IntentHelper {
    fun launchActivity(
        intentWrapper: IntentWrapper,
        context: Context,
        activityClass: Class<*>,
        argumentsBundle: Map<String, Any?>? = null,
    ) = intentWrapper.startActivity(context, activityClass, argumentsBundle.orEmpty())
}
