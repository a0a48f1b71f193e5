/*
 * Checks that NotificationPermissionManager starts PermissionActivity for POST_NOTIFICATIONS only
 * while the PUSH_NOTIFICATIONS app feature is on. The flag lives in a registry that the manager
 * reads through BuildConfigurationManager. PermissionLauncher starts the activity from the
 * application, and Robolectric records it as the next started activity.
 */
package com.velnedex.ballybet.core.managers.permission

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.features.AppFeatureConfig
import app.features.appFeatures
import app.modules.ModuleConfigRegistry
import app.permission.PermissionLauncher
import com.velnedex.ballybet.config.AppFeatures
import config.provider.BuildConfigurationManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationPermissionManagerTest {

    @Test
    fun asksForThePostPermissionOnlyWhilePushIsOn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val registry = ModuleConfigRegistry(listOf(AppFeatureConfig.config))
        val manager = NotificationPermissionManager(BuildConfigurationManager(registry), PermissionLauncher(app))

        // With push off, the request must start no activity.
        registry.setModuleFlag(registry.appFeatures(), AppFeatures.PUSH_NOTIFICATIONS, false)
        manager.requestNotificationPermission()
        assertNull(shadowOf(app).nextStartedActivity)

        registry.setModuleFlag(registry.appFeatures(), AppFeatures.PUSH_NOTIFICATIONS, true)
        manager.requestNotificationPermission()
        // The launcher passes the requested permissions as a string array under extra.permissions.
        val request = shadowOf(app).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, request.component?.className)
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.getStringArrayExtra("extra.permissions"))
    }
}
