/*
 * Robolectric test of onboarding when the portal has no onboarding pages. The portal answers every
 * unmatched path with 404, so the first load fails and the retry button shows. A tap on retry is
 * checked with no settle afterwards, so the swap from button to spinner must happen inside the
 * click itself, before any reply arrives.
 */
package com.velnedex.monopolycasinospain

import android.os.Looper
import android.view.View
import com.velnedex.casino_android.ui.features.onboarding.OnBoardingActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.velnedex.core.R as CoreR

/** Onboarding whose pages the portal does not serve: its retry asks again, under the spinner. */
@RunWith(VentureTestRunner::class)
class VentureOnboardingTest {

    /**
     * Ten rounds of 500 ms looper time, enough for the first load to fail.
     */
    private fun settle() {
        repeat(10) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aFailedLoadOffersRetryWhichShowsTheSpinnerWhileItAsksAgain() {
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        settle()
        val retry = onboarding.findViewById<View>(CoreR.id.onboarding_error_button)
        val spinner = onboarding.findViewById<View>(CoreR.id.onboarding_progress)
        assertTrue(retry.isShown)
        assertFalse(spinner.isShown)
        // No settle follows, so the checks below see the state the click set at once.
        retry.performClick()
        assertFalse(retry.isShown)
        assertTrue(spinner.isShown)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtPortal() {
            VenturePortal.pointAppHere()
        }
    }
}
