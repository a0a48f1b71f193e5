/*
 * Turns the cookie popup on through the remote feature flags for this venture, starts the main
 * activity and walks through the popup. It checks the two buttons' labels, opens the fragment
 * tagged manage-cookies-popup with Manage, checks that three category switches start on, turns one
 * off and saves. It then reads the stored preference and checks each cookie category's value.
 */
package com.velnedex.monopolycasinospain

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import com.velnedex.casino_android.ui.features.main.MainActivity
import com.velnedex.core.legacy.network.api.NativeCookieManager
import com.velnedex.core.legacy.network.api.NativeCookieManager.CookieCategory
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.popup.cookies.CookiesConsentPopup
import com.velnedex.core.utils.VentureUtils
import com.velnedex.core.utils.link.LinkMetadata
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.velnedex.core.R as CoreR

/** The cookie consent popup: Manage opens the categories, each on its own row, and Save stores the member's choices. */
@RunWith(VentureTestRunner::class)
class VentureCookiesTest {

    /**
     * Six rounds of 500 ms of looper time and 50 ms of real sleep give three seconds of main
     * looper time, then a final idle runs what is due.
     */
    private fun settle() {
        repeat(6) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun manageShowsTheCategoriesAndSaveStoresTheChoices() {
        // Remote config's feature flags turn the cookie popup on for this venture.
        val flags = RemoteVentureConfigurationManager.featureConfigurations
        // The JSON names the venture through findVentureName1, so the flag applies to the app
        // under test.
        RemoteVentureConfigurationManager.deserializeFeatures(
            """{"configurations":[{"ventureName":"${VentureUtils.findVentureName1()}","features":{"cookiesPopup":true}}]}"""
        )
        // The finally block puts the earlier feature configuration back even when an assertion
        // fails, so later tests start with the flags they had before.
        try {
            val app = ApplicationProvider.getApplicationContext<VentureApplication>()
            val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(app, null, LinkMetadata.AppOpen)).setup().get()
            settle()
            // single() fails the test unless exactly one consent popup fragment is attached.
            val consent = main.supportFragmentManager.fragments.filterIsInstance<CookiesConsentPopup>().single().requireView()
            assertEquals(main.getString(CoreR.string.cookies_manage), consent.findViewById<TextView>(CoreR.id.popup_button_action).text.toString())
            assertEquals(main.getString(CoreR.string.cookies_accept_all), consent.findViewById<TextView>(CoreR.id.popup_button_accept_all).text.toString())
            // The action button is the one labelled Manage, so clicking it opens the management
            // popup.
            consent.findViewById<View>(CoreR.id.popup_button_action).performClick()
            settle()

            val manage = main.supportFragmentManager.findFragmentByTag("manage-cookies-popup")!!.requireView()
            // Each row id is paired with the title its switch must show.
            val rows = listOf(CoreR.id.cookie2 to CoreR.string.cookies_functional, CoreR.id.cookie3 to CoreR.string.cookies_performance,
                CoreR.id.cookie4 to CoreR.string.cookies_marketing_analytic)
            // For each row, the one SwitchCompat among its direct children is taken and checked to
            // show its title and to start checked.
            val switches = rows.map { (row, title) ->
                val views = manage.findViewById<ViewGroup>(row).let { r -> (0 until r.childCount).map(r::getChildAt) }
                views.filterIsInstance<SwitchCompat>().single().also { assertEquals(main.getString(title) to true, it.text.toString() to it.isChecked) }
            }
            // The member taps performance cookies off, then Save.
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { switches[1].dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
            // The switch was toggled by a down and up touch at (1, 1), so its own touch handling
            // ran; settling lets its listeners run before Save.
            settle()
            // On the manage popup, the same action button id is the Save button.
            manage.findViewById<View>(CoreR.id.popup_button_action).performClick()
            settle()
            // All the choices are stored in this one preference value; getCategoryValue reads each
            // category out of it.
            val stored = SharedPreferenceManager.cookiesPopupIsDisplayed.get()
            // The expected list follows the order of CookieCategory.values(); its second entry is
            // the one expected false after the performance switch was turned off.
            assertEquals(listOf(true, false, true), CookieCategory.values().map { NativeCookieManager.getCategoryValue(stored, it) })
        } finally {
            RemoteVentureConfigurationManager.featureConfigurations = flags
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtPortal() {
            // Runs once, before any of the class's tests builds an activity.
            VenturePortal.pointAppHere()
        }
    }
}
