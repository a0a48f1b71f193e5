package com.velnedex.compose.test

import androidx.compose.ui.platform.AndroidUiDispatcher
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import kotlin.coroutines.ContinuationInterceptor

/**
 * Keeps Compose's main-thread dispatcher working from one Robolectric test to the next (registered
 * for every test in META-INF/services).
 *
 * `AndroidUiDispatcher.Main` is one per test process, but Robolectric empties the main looper and
 * the Choreographer between tests. A test that ends with a Compose dispatch still posted (a state
 * written after its last look at the screen) leaves the dispatcher sure that its callback is
 * posted: it never posts again, and no later screen recomposes. Each test starts with the looper
 * emptied, so nothing of the dispatcher's is posted: its flags are set to say so (the queued resumptions run
 * on its next dispatch; the finished test's frame callbacks are dropped, as the Choreographer's are).
 */
class ComposeDispatcherReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        if (!(field("Main\$delegate").get(null) as Lazy<*>).isInitialized()) return
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        synchronized(field("lock").get(dispatcher)) {
            (field("toRunOnFrame").get(dispatcher) as MutableList<*>).clear()
            field("scheduledFrameDispatch").setBoolean(dispatcher, false)
            field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
        }
    }

    private fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
}
