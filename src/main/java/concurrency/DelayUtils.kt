package concurrency

/** The delay the app's suspending helpers wait through. */
object DelayUtils {
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}
