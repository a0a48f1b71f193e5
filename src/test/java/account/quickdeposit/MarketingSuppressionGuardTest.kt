/*
 * Drives the real application graph under Robolectric. It shows that a route requiring
 * MARKETING_SUPPRESSION passes before any session exists and fails after a suppressed session is
 * published.
 */
package account.quickdeposit

import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.account.SessionDataEntity
import app.di.AppComponent
import app.galvolix.routing.RouteResult
import app.galvolix.routing.RouteRule
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.routing.models.RouteRequirement
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The marketing-suppression checker MainApplication registers reads the session the verticals observe. */
@RunWith(RobolectricTestRunner::class)
class MarketingSuppressionGuardTest {
    @Test
    fun `a marketing-suppressed session fails the route while the vertical observes the session`() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val component = app.generatedComponent() as AppComponent
        // Local helper that checks one rule, a native route whose only requirement is marketing
        // suppression, both before and after the session changes. verifyRule is called inside
        // runBlocking.
        fun verify() = runBlocking {
            app.routeRuleOrchestrator.verifyRule(RouteRule("/x", "native", listOf(RouteRequirement.MARKETING_SUPPRESSION)))
        }
        assertEquals(RouteResult.RouteSuccess, verify())

        // The vertical's view model collects the session through its use cases, as a shown vertical does.
        val observed = component.useCaseHolderProvider.get().observeSessionDataUseCase
        // Collection starts on the process lifecycle scope, so an observer of the session is
        // active when the event arrives.
        val screen = ProcessLifecycleOwner.get().lifecycleScope.launch { observed.value.collect {} }
        // Publishes a session through the repository. The test relies on this entity counting as
        // marketing-suppressed.
        runBlocking { component.sessionRepositoryProvider.get().onEvent(SessionDataEntity("1", "m", 0f, 0f, 0, "", true, 1)) }
        // Runs the main looper's pending tasks so the collector and anything posted to the main
        // thread handle the event before the second check.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(RouteResult.RouteFailure(RouteRequirement.MARKETING_SUPPRESSION), verify())
        // Cancels the collector so it does not outlive the test.
        screen.cancel()
    }
}
