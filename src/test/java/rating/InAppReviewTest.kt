package rating

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.features.appFeatures
import com.google.android.play.core.review.testing.FakeReviewManager
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.ui.common.BaseVerticalActivity
import com.velnedex.ballybet.ui.common.RatingPopUpCollector
import com.velnedex.ballybet.ui.common.BaseVerticalViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tracking.storage.StorageHolder
import java.util.concurrent.TimeUnit

/**
 * The in-app review the vertical shell asks for (its rating popup event, RatingPopUpCollector): with
 * the flag on and no review for a month, the request goes through Play's review flow (its
 * FakeReviewManager here), whose end is stored; within a month nothing is asked.
 */
@RunWith(RobolectricTestRunner::class)
class InAppReviewTest {
    private val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
    private val registry = component.moduleConfigRegistryProvider.get()
    private val storage = component.storageProvider.get()
    private val reviews = object : FakeReviewManager(ApplicationProvider.getApplicationContext()) {
        var requests = 0
        override fun requestReviewFlow() = super.requestReviewFlow().also { requests++ }
    }

    /** A vertical that is never started: the collector reads its coordinator and hands it to the flow. */
    class Vertical : BaseVerticalActivity() {
        override val viewModel: BaseVerticalViewModel get() = error("not started")
        override fun initNavigation() = Unit
        override fun initContent() = Unit
        override fun onAcknowledgeUrl(url: String) = Unit
    }

    private fun ask() {
        val vertical = Vertical()
        vertical.ratingPopUpCoordinator = RatingPopUpCoordinator(
            RatingPopUpDeps(StorageHolder(storage), registry), StorageHolder(storage), reviews,
            tracking.storage.BehaviorTrackerHolder(component.analyticsTrackerProvider.get()),
        )
        runBlocking { RatingPopUpCollector(vertical).emit(Unit) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        registry.appFeatures().featureMap[AppFeatures.RATING_POP_UP_AFTER_WITHDRAWAL] = false
    }

    @Test
    fun `the rating popup event runs the review flow once a month`() {
        registry.appFeatures().featureMap[AppFeatures.RATING_POP_UP_AFTER_WITHDRAWAL] = true

        ask()
        assertEquals(1, reviews.requests)
        val shown = storage.get<Long>("rating_last_open")
        assertNotNull(shown)

        // Asked again the same day: no new request
        ask()
        assertEquals(1, reviews.requests)

        // A month and more later it is asked again
        storage.put(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(40), "rating_last_open")
        ask()
        assertEquals(2, reviews.requests)
    }
}
