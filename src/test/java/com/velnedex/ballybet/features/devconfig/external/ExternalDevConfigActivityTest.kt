/*
 * Launches ExternalDevConfigActivity with the application's real dependency graph. It seeds the
 * environment manager with two environments and clears any stored pick before the activity is
 * built, so the screen starts from that list. The test finds the Compose root by walking the
 * window's view tree, clicks Apply through its semantics action, and checks that the storage now
 * holds the first environment.
 */
package com.velnedex.ballybet.features.devconfig.external

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.compose.test.withText
import environment.EnvironmentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The launcher's external dev config, its view model from the container: Apply stores the website's environment picked. */
@RunWith(RobolectricTestRunner::class)
class ExternalDevConfigActivityTest {
    /**
     * This is the process-wide component, so the environment manager and storage are the same
     * instances the activity gets.
     */
    private val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent

    /**
     * Fixtures differ only in name and base URL, so the equality check below tells "live" from
     * "staging".
     */
    private fun environment(name: String) = Environment(name, "ballybet", "https://$name/", "chat", "cdn", 5222, "pay", "help", Locale.US)

    /**
     * Depth-first search: the view itself if it is a Compose root, otherwise the first match among
     * its children's subtrees, or null if there is none.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    @Test
    fun `apply stores the environment picked for the environment manager`() {
        (component.environmentProvider.get() as EnvironmentManager).setEnvironments(arrayListOf(environment("live"), environment("staging")))
        val storage = component.storageProvider.get()
        // Clearing the key means a value left by an earlier test in the same process cannot
        // satisfy the final assertion.
        storage.remove("environment")
        val activity = Robolectric.buildActivity(ExternalDevConfigActivity::class.java).setup().get()
        // Runs the posted main-thread work so the composition and its state have settled before
        // the semantics tree is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Both menus start at their first entry: the website's first environment.
        val nodes = composeRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)
        // Calls the OnClick action directly, without touch dispatch; the !! fails at once if no
        // node reads "Apply".
        nodes.withText("Apply")!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The expected value is built afresh, so this check relies on Environment's equals.
        assertEquals(environment("live"), storage.get<Environment>("environment"))
    }
}
